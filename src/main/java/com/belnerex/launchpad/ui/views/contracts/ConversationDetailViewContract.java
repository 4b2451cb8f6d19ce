/*
 * Paginated conversation with a reply field. A caller sets the subject and message text, shows or
 * clears a message error, and brackets a send with showSendingProgress and hideSendingProgress.
 * The result arrives through onMessageSent together with an error list and an int status.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;

import java.util.List;

public interface ConversationDetailViewContract extends PaginatedListViewContract {
  void setMessageContent(CharSequence subject);

  void setSubject(String senderName);

  void setMessageError(String messageText);

  void showSendingProgress();

  void onMessageSent(PrivateMessage privateMessage, List<ErrorModel> errors, int status);

  void hideSendingProgress();

  void focusMessageField();

  CharSequence getMessageContent();

  void hideMessageField();

  void showMessageField();
  void clearMessageError();
  void showList();
  /**
   * Takes a Runnable to run once the view is ready; when that happens is up to the implementer.
   */
  void runWhenReady(Runnable runnable);
}
