/*
 * Failure that keeps a notification's display template with its push message type and subtype.
 * onComplete writes all three strings under APP PARAM, and getError returns the exception itself.
 * It has the same shape as NotificationTemplateWithoutUniqueIdException.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

public class NotificationTemplateWithoutPushMessageTypeException extends Exception implements FailureListener {

    public final String displayTemplate;
    public final String pushMessageType;
    public final String pushMessageSubtype;

    /**
     * Constructor
     */
    public NotificationTemplateWithoutPushMessageTypeException(String displayTemplate, String pushMessageType, String pushMessageSubtype) {
        // The strings are stored exactly as passed, and any of them may reach the logger
        // unchanged.
        this.displayTemplate = displayTemplate;
        this.pushMessageType = pushMessageType;
        this.pushMessageSubtype = pushMessageSubtype;
    }

    @Override
    public void onComplete() {
        AppUtils.logString("APP PARAM", "displayTemplate", displayTemplate);
        AppUtils.logString("APP PARAM", "pushMessageType", pushMessageType);
        AppUtils.logString("APP PARAM", "pushMessageSubtype", pushMessageSubtype);
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
