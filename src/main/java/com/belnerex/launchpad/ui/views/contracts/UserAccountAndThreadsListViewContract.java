/*
 * Thread list with a user account header that can be shown, hidden and filled, plus a current-user
 * check.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.User;

public interface UserAccountAndThreadsListViewContract extends ThreadModelListViewContract {
  void showUser(User user);

  boolean isCurrentUser();

  void showAccountHeader();

  void hideAccountHeader();
}
