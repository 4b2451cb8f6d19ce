/*
 * Result codes returned from activities. The constructor rejects values below 1 with
 * InvalidParameterException, so an invalid constant fails as soon as the enum class loads.
 */
package com.belnerex.launchpad.utils;

import java.security.InvalidParameterException;

public enum IntentResultCode {
    USER_ACTIVITY_SETTINGS_UPDATED(1),
    FEED_SETTINGS_UPDATED(2),
    THREAD_EDITED(3),
    COMMENT_EDITED(4);

    private final int code;

    IntentResultCode(int i) {
        if (i < 1) {
            throw new InvalidParameterException("Result code must be >= 1");
        }
        this.code = i;
    }

    public int getCode() {
        return code;
    }
}
