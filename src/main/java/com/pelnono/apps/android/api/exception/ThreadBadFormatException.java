/*
 * Exception for a thread that fails a format check, carrying the thread, type and user ids and a
 * list of group ids. As its own FailureListener, it returns itself from getError and logs those
 * values as APP PARAM entries in onComplete.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

import java.util.ArrayList;

public class ThreadBadFormatException extends Exception implements FailureListener {

    public final long threadId;

    public final long threadTypeId;

    public final long userId;

    public final ArrayList<Long> groupIds;

    public ThreadBadFormatException(long threadId,
                                    long threadTypeId,
                                    long userId,
                                    ArrayList<Long> groupIds) {
        this.threadId = threadId;
        this.threadTypeId = threadTypeId;
        this.userId = userId;
        this.groupIds = groupIds;
    }

    @Override
    public void onComplete() {

        AppUtils.logLongValue("APP PARAM", "threadId", threadId);
        AppUtils.logLongValue("APP PARAM", "threadTypeId", threadTypeId);
        AppUtils.logLongValue("APP PARAM", "userId", userId);
        // The group list is logged through its toString, e.g. [3, 7]; the constructor stores it
        // unchecked, so a null list fails here with a NullPointerException.
        AppUtils.logString("APP PARAM", "groupId", groupIds.toString());
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
