/*
 * Failure that carries no details; onComplete logs nothing, and getError returns this same
 * exception.
 */
package com.pelnono.apps.android.api.exception;

import app.feed.callback.FailureListener;

public class GroupBadFormatException extends Exception implements FailureListener {

    /**
     * Constructor
     */
    public GroupBadFormatException() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
