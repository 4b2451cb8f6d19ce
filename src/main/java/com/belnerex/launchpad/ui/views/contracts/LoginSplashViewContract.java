/*
 * Login behind a splash screen. A caller shows or hides the splash, reports a logged-in or loaded
 * user, and shows a login error or a plain message.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;
import com.belnerex.launchpad.utils.ActivityUtils;

import java.util.List;

public interface LoginSplashViewContract extends MessageableViewContract {
  void showSplash();

  void onLoginSuccess(CurrentUser currentUser);

  void showLoginError(String error);

  /**
   * Shows a list of errors with two button labels, passing along a listener of ActivityUtils'
   * OnCreateNewActivityListener type.
   */
  void showErrorsWithAction(List<ErrorModel> errors, ActivityUtils.OnCreateNewActivityListener logoutOnOkay, String buttonOne, String buttonTwo);

  void hideSplash();

  void onUserLoaded(CurrentUser currentUser);

  void showMessage(String message);
}
