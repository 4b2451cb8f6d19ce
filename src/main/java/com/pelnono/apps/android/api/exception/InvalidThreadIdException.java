package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

/**
 * <p>
 * Exique quand on reçoit un bad InvalidThreadId
 */
public class InvalidThreadIdException extends Exception implements FailureListener {
    public final long threadId;

    /**
     * Constructor
     *
     * @param id the thread id
     */
    public InvalidThreadIdException(long id) {
        // No message is passed to the superclass, so getMessage() returns null. Only the thread id
        // is logged.
        this.threadId = id;
    }

    @Override
    public void onComplete() {
        AppUtils.logLongValue("APP PARAM", "threadId", threadId);
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
