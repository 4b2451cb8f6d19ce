/*
 * Failure that keeps the key of the shared preference being processed. onComplete logs it under
 * APP PARAM as "shared preference key", and getError returns this same exception.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

public class OnSharedPreferenceChangedNullResourcesException extends Exception implements FailureListener {
    public final String preferenceKey;

    /**
     * Constructor
     *
     * @param preferenceKey the preference key
     */
    public OnSharedPreferenceChangedNullResourcesException(String preferenceKey) {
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
