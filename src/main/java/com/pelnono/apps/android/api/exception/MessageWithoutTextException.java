/*
 * Exception that holds no ids. onComplete therefore logs conversationId and messageId both as 0,
 * and getError returns this same exception.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

public class MessageWithoutTextException extends Exception implements FailureListener {

    /**
     * Constructor
     */
    public MessageWithoutTextException() {
    }

    @Override
    public void onComplete() {
        AppUtils.logLongValue("APP PARAM", "conversationId", 0);
        AppUtils.logLongValue("APP PARAM", "messageId", 0);
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
