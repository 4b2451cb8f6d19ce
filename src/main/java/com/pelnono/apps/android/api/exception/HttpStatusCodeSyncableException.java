/*
 * Syncable failure that carries an HTTP status code plus optional response details. The
 * constructor builds the message from the code, and onComplete logs the status code, error code
 * value, error message and content type under REQUEST.
 */
package com.pelnono.apps.android.api.exception;

import com.pelnono.apps.android.api.sync.base.Syncable;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

import java.util.ArrayList;

public class HttpStatusCodeSyncableException extends SyncableException implements FailureListener {
    public final int statusCode;

    public String contentType;
    public Syncable.ErrorCode errorCode;
    public String errorMessage;
    /**
     * details and notes are only held here; onComplete does not write them.
     */
    public ArrayList<String> details;
    public ArrayList<String> notes;

    /**
     * Constructor
     *
     * @param statusCode le code status http reçu
     */
    public HttpStatusCodeSyncableException(int statusCode) {
        super("statusCode = " + statusCode);
        // errorCode starts as ERROR_CODE_UNDEFINED so it is non-null when onComplete reads its
        // value. It is public and may be replaced after construction.
        this.errorCode = Syncable.ErrorCode.ERROR_CODE_UNDEFINED;
        this.statusCode = statusCode;
    }

    @Override
    public void onComplete() {
        AppUtils.logInt("REQUEST", "statusCode", statusCode);
        AppUtils.logInt("REQUEST", "errorCode", this.errorCode.value);
        AppUtils.logString("REQUEST", "errorMessage", errorMessage);
        AppUtils.logString("REQUEST", "contentType", this.contentType);
    }
}
