/*
 * Failure that holds the pagination text that failed to parse. onComplete logs it under REQUEST,
 * and getError returns the exception itself.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

public class PaginationBadFormatException extends Exception implements FailureListener {
    /**
     * The raw string as received, stored without checks.
     */
    public final String pagination;

    /**
     * Constructor
     *
     * @param pagination the pagination
     */
    public PaginationBadFormatException(String pagination) {
        this.pagination = pagination;
    }

    @Override
    public void onComplete() {
        AppUtils.logString("REQUEST", "pagination", pagination);
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
