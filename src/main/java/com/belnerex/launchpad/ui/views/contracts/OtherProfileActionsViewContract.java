/*
 * Each of the three buttons can be hidden, relabelled and queried for its visibility as an int,
 * and the widget as a whole can be shown, hidden or shrunk to wrap its content width.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

import java.util.List;

/**
 * Follow, ignore and private-message actions on another user's profile, each with its own
 * result callbacks.
 */
public interface OtherProfileActionsViewContract extends MessageableViewContract {
  void showWidget();

  void onBlockResult(List<ErrorModel> errorModels);

  /**
   * Follow and unfollow results carry a User alongside the errors, while block and unblock results
   * carry errors only.
   */
  void onFollowResult(User currentUser, List<ErrorModel> errorModels);

  void hideWidget();

  void onUnblockResult(List<ErrorModel> errorModels);

  void onUnfollowResult(User currentUser, List<ErrorModel> errorModels);

  void hidePrivateMessageButton();

  void hideFollowButton();

  void hideIgnoreButton();

  void wrapContentWidth();

  void showLoginSplash();

  int getFollowUserButtonVisibility();

  void setFollowUserButtonText(CharSequence charSequence);

  int getIgnoreButtonVisibility();

  void setIgnoreUserButtonText(CharSequence charSequence);

  int getPrivateMessageButtonVisibility();

  void setPmButtonText(CharSequence charSequence);
}
