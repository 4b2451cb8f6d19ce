/*
 * Thread detail over a finite paginated list. It covers a progress indicator, the thread itself,
 * and a comment box with its text, quoted comment and draft. It also covers a pagination bar with
 * a focused page.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.temporary.CommentDraft;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedFiniteDatasetListViewContract;

public interface ThreadDetailViewContract extends PaginatedFiniteDatasetListViewContract {
  void showProgress();

  void hideProgress();

  /**
   * Lets a caller ask whether the view already holds a thread.
   */
  boolean hasThread();

  void showCommentBox();

  void setCommentText(CharSequence charSequence);

  /**
   * Returns the current box text, pairing with setCommentText for reading and restoring it.
   */
  CharSequence getCommentText();

  void hidePaginationBar();

  /**
   * Takes the page number to focus on the pagination bar.
   */
  void setFocusedPage(int page);

  /**
   * The height in pixels of the pagination bar and the action bar over the list.
   */
  int getTopBarsHeight();

  void setQuotedComment(Comment comment);

  void showPaginationBar();

  void showThread(ThreadModel thread);

  void showCommentDraft(CommentDraft commentDraft);
}
