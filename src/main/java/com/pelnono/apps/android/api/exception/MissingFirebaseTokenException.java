/*
 * Exception that carries no data: onComplete logs nothing, and getError hands back this same
 * exception.
 */
package com.pelnono.apps.android.api.exception;

import app.feed.callback.FailureListener;

public class MissingFirebaseTokenException extends Exception implements FailureListener {

    /**
     * Constructor
     */
    public MissingFirebaseTokenException() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
