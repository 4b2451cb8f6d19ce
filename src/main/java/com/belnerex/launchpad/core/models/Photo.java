package com.belnerex.launchpad.core.models;

import com.belnerex.launchpad.core.models.base.Model;

/** An image of the API: its address, a larger version's address, and its size in pixels. */
public abstract class Photo extends Model {
    protected String url;
    protected String highResUrl;
    protected Integer width;
    protected Integer height;

    public abstract void setId(Long id);

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHighResUrl(String highResUrl) {
        this.highResUrl = highResUrl;
    }

    public String getHighResUrl() {
        return highResUrl;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
