/*
 * Declares a single password reset request keyed by an email or username.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

public interface ResetPasswordPresenterContract {
    void requestPasswordReset(String emailOrUsername);
}
