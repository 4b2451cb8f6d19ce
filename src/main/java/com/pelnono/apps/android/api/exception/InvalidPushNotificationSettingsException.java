/*
 * Failure that records one push-notification setting's name, label and value. onComplete writes
 * all three under APP PARAM, and getError returns the exception itself.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

public class InvalidPushNotificationSettingsException extends Exception implements FailureListener {
    public final String settingsName;
    public final String settingsLabel;
    /**
     * A boxed Boolean, so it may be null; it is passed to logBoolean as it is.
     */
    public final Boolean settingsValue;

    /**
     * Constructor
     */
    public InvalidPushNotificationSettingsException(String settingsName, String settingsLabel, Boolean settingsValue) {
        this.settingsName = settingsName;
        this.settingsLabel = settingsLabel;
        this.settingsValue = settingsValue;
    }

    @Override
    public void onComplete() {
        AppUtils.logString("APP PARAM", "settingsName", settingsName);
        AppUtils.logString("APP PARAM", "settingsLabel", settingsLabel);
        AppUtils.logBoolean("APP PARAM", "settingsValue", settingsValue);
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
