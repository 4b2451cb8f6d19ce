/*
 * Exception for a push notification whose display template is not recognised, holding the
 * template, message type and subtype. onComplete logs all three as APP PARAM entries, and getError
 * returns the exception itself.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

public class UnknownNotificationTemplateException extends Exception implements FailureListener {

    public final String displayTemplate;

    public final String pushMessageType;

    public final String pushMessageSubtype;

    /**
     * Any of the three values may be null; each is stored and logged exactly as given.
     */
    public UnknownNotificationTemplateException(String displayTemplate,
                                                String pushMessageType,
                                                String pushMessageSubtype) {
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
