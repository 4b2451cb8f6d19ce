package com.pelnono.apps.android.api.object;

/**
 * An image of rich content as the server describes it: the URL it is shown from, its id, the URL
 * of the full-size image that a tap opens, its size in pixels, whether it is animated, and its name.
 */
public class PepperImage {
    public final String url;
    public final String id;
    public final String fullSizeUrl;
    public final int width;
    public final int height;
    public final boolean animated;
    public final String name;

    public PepperImage(String url, String id, String fullSizeUrl, int width, int height, boolean animated, String name) {
        this.url = url;
        this.id = id;
        this.fullSizeUrl = fullSizeUrl;
        this.width = width;
        this.height = height;
        this.animated = animated;
        this.name = name;
    }
}
