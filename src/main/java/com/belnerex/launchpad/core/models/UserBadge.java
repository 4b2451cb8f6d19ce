/*
 * Links one User to one Badge as a stored row, with accessors for each side; prepareForCache
 * leaves the row as it is.
 */
package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.base.Model;

/** That a user holds a badge: one row per user and badge. */
public class UserBadge extends Model {
    public Long id;

    protected User user;

    protected Badge badge;

    @Override
    public Long getId() {
        return id;
    }

    /**
     * Takes a primitive long, so a null id cannot be set through it, though getId returns null
     * until one is set or read.
     */
    public void setId(long id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Badge getBadge() {
        return badge;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    @Override
    public void prepareForCache() {
    }
}
