package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;

import java.util.List;

/**
 * Paginated conversation with a message input; the presenter reads the input back through
 * getMessageText.
 */
public interface ConversationDetailViewContract extends PaginatedListViewContract {
  void setSubject(CharSequence subject);

  void showSenderName(String senderName);

  void setMessageText(String messageText);

  void clearMessageInput();

  /**
   * Gets the sent message, any errors and a status value together in one call.
   */
  void showMessageSendResult(PrivateMessage privateMessage, List<ErrorModel> errors, int status);

  void hideKeyboard();

  void scrollToBottom();

  CharSequence getMessageText();

  void showSendingIndicator();

  void hideSendingIndicator();
}
