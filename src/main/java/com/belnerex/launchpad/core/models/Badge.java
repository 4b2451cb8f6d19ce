/*
 * Holds a badge as read from JSON: its id comes from the badge_id key, and its name, description
 * and image URL are held as plain strings behind getters.
 */
package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.base.Model;

/** A badge that users earn. */
public class Badge extends Model {
    @SerializedName("badge_id")
    public Long id;

    protected String name;

    protected String description;

    protected String imageUrl;

    @Override
    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Has nothing to prepare before caching.
     */
    @Override
    public void prepareForCache() {
    }
}
