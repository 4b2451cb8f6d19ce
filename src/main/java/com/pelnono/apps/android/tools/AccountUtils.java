package com.pelnono.apps.android.tools;

import android.content.Context;

import app.preferences.AccountPreferences;

/**
 * Account helpers. An auth account is there when the account preferences hold its token and secret.
 */
public final class AccountUtils {

    private AccountUtils() {
    }

    /**
     * Thrown where an operation needs the signed-in account and there is none.
     */
    public static class NoAuthAccountFoundException extends Exception {

        public NoAuthAccountFoundException() {
            super("No auth account found");
        }
    }

    public static boolean isLoggedIn(Context context) {
        return context != null && !new AccountPreferences(context).isSignedOut();
    }
}
