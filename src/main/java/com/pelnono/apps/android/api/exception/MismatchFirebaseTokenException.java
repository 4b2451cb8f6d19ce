/*
 * Holds a local and a remote Firebase token. onComplete logs both under APP PARAM with their full
 * text, and getError returns the exception itself.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

public class MismatchFirebaseTokenException extends Exception implements FailureListener {
    public final String localToken;
    public final String remoteToken;

    /**
     * Constructor
     *
     * @param localToken  the local token
     * @param remoteToken the remote token
     */
    public MismatchFirebaseTokenException(String localToken, String remoteToken) {
        // Both values are kept exactly as given and are read only by onComplete.
        this.localToken = localToken;
        this.remoteToken = remoteToken;
    }

    @Override
    public void onComplete() {
        AppUtils.logString("APP PARAM", "firebase token local", localToken);
        AppUtils.logString("APP PARAM", "firebase token remote", remoteToken);
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
