/*
 * Failure with the message "Bitmap is null." that keeps the canvas width and height. onComplete
 * logs both as ints under APP PARAM, and getError returns this exception.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

public class NullBitmapException extends Exception implements FailureListener {
    public final int canvasWidth;
    public final int canvasHeight;

    /**
     * Constructor
     */
    public NullBitmapException(int canvasWidth, int canvasHeight) {
        // The message is fixed, and the sizes are kept separately for logging.
        super("Bitmap is null.");
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
    }

    @Override
    public void onComplete() {
        AppUtils.logInt("APP PARAM", "canvasWidth", canvasWidth);
        AppUtils.logInt("APP PARAM", "canvasHeight", canvasHeight);
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
