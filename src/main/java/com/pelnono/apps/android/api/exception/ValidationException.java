/*
 * Exception describing a failed validation as a field name and a message, both logged as REQUEST
 * entries by onComplete; getError returns the exception itself. No message is passed to Exception,
 * so getMessage returns null.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

public class ValidationException extends Exception implements FailureListener {

    public final String validationField;

    public final String validationMessage;

    public ValidationException(String validationField, String validationMessage) {
        this.validationField = validationField;
        this.validationMessage = validationMessage;
    }

    @Override
    public void onComplete() {
        AppUtils.logString("REQUEST", "validationField", validationField);
        AppUtils.logString("REQUEST", "validationMessage", validationMessage);
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
