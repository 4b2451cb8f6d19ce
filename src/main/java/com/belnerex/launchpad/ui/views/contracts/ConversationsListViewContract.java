/*
 * Paginated conversation list that adds only a toggle for the empty-conversations state.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;

public interface ConversationsListViewContract extends PaginatedListViewContract {
  void showEmptyConversations();
  void hideEmptyConversations();
}
