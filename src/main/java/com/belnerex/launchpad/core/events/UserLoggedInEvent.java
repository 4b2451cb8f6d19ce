package com.belnerex.launchpad.core.events;

import com.belnerex.launchpad.core.models.CurrentUser;

/**
 * Event model for when a user successfully signs in
 */
public class UserLoggedInEvent {

    /**
     * The signed-in user; this event is posted only after the login callback has been notified.
     */
    protected CurrentUser user;

    public UserLoggedInEvent(CurrentUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "UserLoggedInEvent{" +
                "user=" + user +
                '}';
    }
}
