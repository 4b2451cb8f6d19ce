/*
 * Contract for showing a comment's liked or unliked state and its deletion, alongside the
 * inherited messaging methods.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

public interface CommentMetaViewContract extends MessageableViewContract {
  void showLikedState();

  void showUnlikedState();

  void showCommentDeleted();
}
