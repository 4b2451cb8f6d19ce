/*
 * Exception for a thread that has no description, holding the thread id and thread type id.
 * onComplete logs both as APP PARAM entries, and getError returns the exception itself.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

public class ThreadWithoutDescriptionException extends Exception implements FailureListener {

    public final long threadId;

    public final long threadTypeId;

    public ThreadWithoutDescriptionException(long threadId,
                                             long threadTypeId) {
        this.threadId = threadId;
        this.threadTypeId = threadTypeId;
    }

    @Override
    public void onComplete() {

        AppUtils.logLongValue("APP PARAM", "threadId", threadId);
        AppUtils.logLongValue("APP PARAM", "threadTypeId", threadTypeId);
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
