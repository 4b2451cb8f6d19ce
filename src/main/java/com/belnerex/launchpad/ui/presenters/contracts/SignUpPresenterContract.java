/*
 * Declares signUpUser, taking non-null form fields plus terms-of-use and weekly email flags, and
 * an argument-free submitSignUp.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import android.content.Context;
import android.support.annotation.NonNull;

public interface SignUpPresenterContract {
    void signUpUser(@NonNull Context context,
                    @NonNull String username,
                    @NonNull String emailAddress,
                    @NonNull String password,
                    @NonNull String passwordConfirm,
                    boolean acceptTermsOfUse,
                    boolean sendWeeklyEmails);

    void submitSignUp();
}
