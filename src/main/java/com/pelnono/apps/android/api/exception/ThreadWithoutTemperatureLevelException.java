/*
 * Exception holding a single thread id, which onComplete logs as an APP PARAM entry. getError
 * returns the exception itself.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

public class ThreadWithoutTemperatureLevelException extends Exception implements FailureListener {

    public final long threadId;

    public ThreadWithoutTemperatureLevelException(long threadId) {
        this.threadId = threadId;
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
