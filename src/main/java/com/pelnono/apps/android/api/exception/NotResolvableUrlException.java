package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

/**
 * <p>
 * Exique quand on reçoit un bad NotResolvableUrl
 */
public class NotResolvableUrlException extends Exception implements FailureListener {
    public final String url;

    /**
     * Constructor
     *
     * @param url the url
     */
    public NotResolvableUrlException(String url) {
        // A null url ends up as the text "null" in the message, following Java string
        // concatenation.
        super("No activity found to handle url: " + url);
        this.url = url;
    }

    @Override
    public void onComplete() {
        // Logged under the "URL" group.
        AppUtils.logString("URL", "url", url);
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
