/*
 * Declares a single login call taking a Context, an email or username, and a password.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import android.content.Context;

public interface LoginWithEmailPresenterContract {
    void loginWithEmail(Context context, String emailOrUsername, String password);
}
