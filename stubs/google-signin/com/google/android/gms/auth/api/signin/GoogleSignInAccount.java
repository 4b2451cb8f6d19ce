/* Stand-in for Google Sign-In (Play services), which is not rebuilt here: no Google account reaches the build, so every sign-in ends cancelled. */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
