/*
 * Exception that doubles as a FailureListener, whose getError returns the exception itself; it
 * carries no fields or message.
 */
package com.pelnono.apps.android.api.exception;

import app.feed.callback.FailureListener;

public class UnsupportedUriException extends Exception implements FailureListener {

    @Override
    public void onComplete() {
        throw new NullPointerException();
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
