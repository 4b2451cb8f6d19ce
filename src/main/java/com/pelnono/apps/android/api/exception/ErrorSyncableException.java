package com.pelnono.apps.android.api.exception;

/**
 * A request that failed before the server answered (I/O, bad URL, local file), or with an answer
 * that could not be read. The cause tells Syncable which error result to return.
 */
public class ErrorSyncableException extends SyncableException {

    public ErrorSyncableException(String message) {
        super(message);
    }

    public ErrorSyncableException(Throwable cause) {
        super(cause);
    }
}
