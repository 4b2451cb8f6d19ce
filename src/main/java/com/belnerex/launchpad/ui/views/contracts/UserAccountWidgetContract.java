/*
 * Account header contract covering images, name, title, description, karma stats and badges, plus
 * options for the user's own account or another account.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.Badge;

import java.util.List;

public interface UserAccountWidgetContract {
  void setBackgroundImage(String accountName);

  void setAvatar(String accountDescription);

  void showDefaultAvatar();

  void showOwnAccountOptions();

  void showOtherAccountOptions();

  void hideTitleText();

  void setUsername(String avatarUrl);

  void setTitleText(String bannerUrl);

  /**
   * The total is passed in as its own int rather than derived from the other two.
   */
  void setStats(int postKarma, int commentKarma, int karmaTotal);

  /**
   * clearFirst is passed with each badge list.
   */
  void setBadges(List<Badge> badgeList, boolean clearFirst);

  void setDescription(String location);
}
