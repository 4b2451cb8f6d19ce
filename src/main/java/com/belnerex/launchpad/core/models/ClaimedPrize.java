package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.base.Model;

/** A prize of a competition that the user has claimed. */
public class ClaimedPrize extends Model {
    @SerializedName("claimed_prize_id")
    public Long id;

    protected String title;

    protected String text;

    @Override
    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    @Override
    public void prepareForCache() {
    }
}
