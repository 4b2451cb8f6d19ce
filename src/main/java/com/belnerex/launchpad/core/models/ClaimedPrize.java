/*
 * Holds a claimed prize as read from JSON. The id comes from the claimed_prize_id key. Its texts,
 * image URL, button link and colours are held as plain strings behind getters, with no parsing or
 * checks.
 */
package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.base.Model;

/** A prize of a competition that the user has claimed. */
public class ClaimedPrize extends Model {
    @SerializedName("claimed_prize_id")
    public Long id;

    protected String title;

    protected String text;

    protected String subtitle;

    protected String instructions;

    protected String prizeImageUrl;

    protected String buttonText;

    protected String buttonUrl;

    /**
     * Colours are kept as the strings received; this class neither parses nor checks them.
     */
    protected String buttonBackgroundColor;

    protected String buttonForegroundColor;

    protected String backgroundGradientTopColor;

    protected String backgroundGradientBottomColor;

    protected String backgroundStrokeColor;

    protected String foregroundColor;

    /**
     * Gson leaves a field absent from the JSON null, and the getters hand that null back.
     */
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

    public String getSubtitle() {
        return subtitle;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getPrizeImageUrl() {
        return prizeImageUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public String getButtonForegroundColor() {
        return buttonForegroundColor;
    }

    public String getBackgroundGradientTopColor() {
        return backgroundGradientTopColor;
    }

    public String getBackgroundGradientBottomColor() {
        return backgroundGradientBottomColor;
    }

    public String getBackgroundStrokeColor() {
        return backgroundStrokeColor;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    /**
     * Does nothing before caching.
     */
    @Override
    public void prepareForCache() {
    }
}
