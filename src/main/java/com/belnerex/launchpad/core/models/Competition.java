/*
 * Holds a competition as read from the API, with its title, homepage, image addresses and two
 * colour texts exposed through getters. The id is read from the "competition_id" key, and
 * prepareForCache changes nothing, so a stored row keeps exactly what was received.
 */
package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.base.Model;

/** A competition that threads of the competition type take part in. */
public class Competition extends Model {
    /**
     * The JSON key is competition_id rather than id; getId returns this value for the Model base.
     */
    @SerializedName("competition_id")
    public Long id;

    protected String title;

    protected String homepage;

    protected String iconImageUrl;

    protected String backgroundImageUrl;

    protected String foregroundColor;

    protected String backgroundColor;

    @Override
    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHomepage() {
        return homepage;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * No field is derived or stamped before storing, unlike models that set a local time here.
     */
    @Override
    public void prepareForCache() {
    }
}
