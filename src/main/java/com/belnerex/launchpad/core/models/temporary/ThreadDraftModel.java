package com.belnerex.launchpad.core.models.temporary;

import com.belnerex.launchpad.core.models.ThreadModel;

/**
 * The one thread the user is writing, kept in a table of its own until it is submitted: a ThreadModel
 * with what the submit form holds that a thread doesn't (the image's address or local file, the price
 * as typed).
 */
public class ThreadDraftModel extends ThreadModel {
    protected String imageUrl;
    protected String imagePath;
    protected String priceDraft;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPriceDraft() {
        return priceDraft;
    }

    public void setPriceDraft(String priceDraft) {
        this.priceDraft = priceDraft;
    }
}
