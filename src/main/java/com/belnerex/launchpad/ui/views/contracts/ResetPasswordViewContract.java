/*
 * Password reset with send progress start and stop, send-button enable and disable, a message, and
 * a finish on success.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

public interface ResetPasswordViewContract extends MessageableViewContract {

  void startSendProgress();

  void showMessage(String message);

  void stopSendProgress();

  void enableSendEmailButton();

  void disableSendEmailButton();

  void finishWithSuccess();
}
