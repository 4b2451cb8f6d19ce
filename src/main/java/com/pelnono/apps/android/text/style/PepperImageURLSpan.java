package com.pelnono.apps.android.text.style;

/** The link of an image of rich content ("pi", "pg", "ei"): a tap opens the full-size image. */
public class PepperImageURLSpan extends PepperURLSpan {
    public final boolean animated;

    public PepperImageURLSpan(String url) {
        this(url, false);
    }

    public PepperImageURLSpan(String url, boolean animated) {
        super(url);
        this.animated = animated;
    }
}
