/*
 * Composing a new private message to a displayed recipient. It provides subject, message and
 * general errors, a submit state that is started and stopped, a send-button enable, and a sent
 * callback.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

import java.util.List;

public interface NewPrivateMessageViewContract extends MessageableViewContract {
  void stopSubmitting();

  /**
   * A single call delivers the boxed id, which, unlike a long, can be null, together with the
   * message and the error list.
   */
  void onMessageSent(Long messageId, PrivateMessage privateMessage, List<ErrorModel> errors);

  void showError(String message);

  void hideSending();

  void showSubjectError(String message);

  void startSubmitting();

  void enableSendButton();

  /**
   * The view answers whether its form is valid.
   */
  boolean isFormValid();

  void showMessageError(String message);

  void showRecipient(User recipient);
}
