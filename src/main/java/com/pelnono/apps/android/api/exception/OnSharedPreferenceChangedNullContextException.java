/*
 * Failure that keeps the key of the shared preference whose change was being handled. onComplete
 * logs that key under APP PARAM, and getError returns this exception.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

/**
 * <p>
 * Exique quand on reçoit un bad OnSharedPreferenceChangedNullContext
 */
public class OnSharedPreferenceChangedNullContextException extends Exception implements FailureListener {
    /**
     * Stored as given; null is passed to the logger unchanged.
     */
    public final String preferenceKey;

    /**
     * Constructor
     *
     * @param preferenceKey the preference key
     */
    public OnSharedPreferenceChangedNullContextException(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

    @Override
    public void onComplete() {
        AppUtils.logString("APP PARAM", "shared preference key", preferenceKey);
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
