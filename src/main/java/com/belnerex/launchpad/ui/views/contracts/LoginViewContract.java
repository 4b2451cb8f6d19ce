/*
 * Username-and-password login with per-field errors, a progress indicator shown and hidden around
 * the attempt, and a success callback carrying the user.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

public interface LoginViewContract extends MessageableViewContract {
  void showProgress();

  void onLoginSuccess(CurrentUser user);

  void showUsernameError(String error);

  void hideProgress();

  void showPasswordError(String error);
}
