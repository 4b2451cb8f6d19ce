/*
 * Wraps another Throwable as its cause and adds three optional details about an edit: whether a
 * sequence was added, whether one was deleted, and a start index. onComplete logs all three under
 * APP PARAM.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

public class RichContentException extends Exception implements FailureListener {
    public Boolean sequenceAdded;
    public Boolean sequenceDeleted;
    public Integer start;

    /**
     * Constructor
     *
     * @param error the Throwable
     */
    public RichContentException(Throwable error) {
        super(error);
        // All three details start as null and are logged as null unless set. Only start has a
        // setter.
        this.sequenceAdded = null;
        this.sequenceDeleted = null;
        this.start = null;
    }

    @Override
    public void onComplete() {
        AppUtils.logBoolean("APP PARAM", "sequenceAdded", this.sequenceAdded);
        AppUtils.logBoolean("APP PARAM", "sequenceDeleted", this.sequenceDeleted);
        AppUtils.logInteger("APP PARAM", "start", this.start);
    }

    /**
     * Returns this so it can be chained, as in new RichContentException(e).setStart(3).
     */
    public RichContentException setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
