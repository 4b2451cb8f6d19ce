/*
 * Sign-up form with per-field errors for username, email and password, progress around the
 * request, a success callback with the new user, and a newsletter checkbox that can be shown or
 * hidden.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

public interface SignUpViewContract extends MessageableViewContract {
  void onSignUpSuccess(CurrentUser currentUser);

  void showUsernameError(String error);

  void startSignUpProgress();

  void showEmailError(String error);

  void stopSignUpProgress();

  void showPasswordError(String error);

  void showCommunityNewsletterCheckBox();

  void hideCommunityNewsletterCheckBox();
}
