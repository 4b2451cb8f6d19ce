/*
 * Exception for a thread whose type id was not expected, holding the thread id, the type id and a
 * user id kept as a string. onComplete logs all three as REQUEST entries, and getError returns the
 * exception itself.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;
import app.util.ScreenArgs;

public class UnexpectedThreadTypeException extends Exception implements FailureListener {

    public final long threadId;

    public final long threadTypeId;

    public final String userId;

    public UnexpectedThreadTypeException(long threadId, long threadTypeId, String userId) {
        // Only the type id goes into the message, e.g. type 5 gives Received thread type 5.
        super(ScreenArgs.concatWithLong("Received thread type ", threadTypeId));
        this.threadId = threadId;
        this.threadTypeId = threadTypeId;
        this.userId = userId;
    }

    @Override
    public void onComplete() {

        AppUtils.logLongValue("REQUEST", "threadId", threadId);
        AppUtils.logLongValue("REQUEST", "threadTypeId", threadTypeId);
        AppUtils.logString("REQUEST", "userId", userId);
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
