/*
 * Exception that carries no data; onComplete records nothing and getError returns the exception
 * itself.
 */
package com.pelnono.apps.android.api.exception;

import app.feed.callback.FailureListener;

public class NullContextException extends Exception implements FailureListener {

    /**
     * Constructor
     */
    public NullContextException() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
