package com.belnerex.launchpad.core.events;

import com.belnerex.launchpad.core.models.User;

/**
 * Event model for when a user logs out of the app
 */
public class UserLoggedOutEvent {
    /**
     * Bus event carrying the user who has just logged out.
     */
    protected User user;

    public UserLoggedOutEvent(User user) {
        this.user = user;
    }
}
