package com.pelnono.apps.android.api.exception;

/**
 * A failure after the server had accepted the request: the request itself counts as done.
 */
public class AfterOkSyncableException extends SyncableException {

    public AfterOkSyncableException(Throwable cause) {
        super(cause);
    }
}
