package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.Badge;

import java.util.List;

/**
 * Account widget with loading state, follow button, images, badges and location.
 */
public interface UserAccountWidgetContract {
  void setAccountName(String accountName);

  void setAccountDescription(String accountDescription);

  void showLoading();

  void hideLoading();

  void showFollowButton();

  void hideFollowButton();

  void setAvatarUrl(String avatarUrl);

  void setBannerUrl(String bannerUrl);

  /**
   * Post, comment and total karma are passed separately, so the total is not computed here.
   */
  void setKarmaCounts(int postKarma, int commentKarma, int karmaTotal);

  void showBadges(List<Badge> badgeList, boolean clearFirst);

  void setLocation(String location);
}
