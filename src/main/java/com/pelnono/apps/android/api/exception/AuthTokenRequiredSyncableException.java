package com.pelnono.apps.android.api.exception;

/**
 * A request that needs a signed-in user was started without the user's token.
 */
public class AuthTokenRequiredSyncableException extends SyncableException {

    public AuthTokenRequiredSyncableException() {
        super();
    }
}
