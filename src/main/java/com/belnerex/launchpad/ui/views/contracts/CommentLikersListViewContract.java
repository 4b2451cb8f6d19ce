/*
 * Paginated likers list for a comment, with a like count and show/hide pairs for the empty, error
 * and load-more states.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;

public interface CommentLikersListViewContract extends PaginatedListViewContract {
  void showLikeCount(int likeCount);

  void showEmptyView();

  void hideEmptyView();

  void showErrorView();

  void hideErrorView();

  void showLoadingMore();

  void hideLoadingMore();
}
