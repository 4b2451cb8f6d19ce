/*
 * Fills a user account widget from a User model and handles logout. bindUser chooses between
 * own-account and other-account options and builds the title line from the user's title and online
 * status. It also picks the avatar and background images, preferring high-resolution URLs. logout
 * records an analytics event before delegating to the interactor.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.UserAccountInteractorContract;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.ui.views.contracts.UserAccountWidgetContract;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.pelando.R;

public class UserAccountPresenter {
  private static final String TAG = UserAccountPresenter.class.getSimpleName();

  UserAccountWidgetContract widget;
  UserAccountInteractorContract interactor;

  public UserAccountPresenter(UserAccountWidgetContract widget, UserAccountInteractorContract interactor) {
    this.widget = widget;
    this.interactor = interactor;
  }

  public void bindUser(User user, Context viewContext) {
    // A null user leaves the widget untouched.
    if(user != null) {
      // The current user is matched by id; with nobody logged in, the user is always treated as
      // another account.
      boolean isCurrentUser = CoreController.getCurrentUserRepository().getCurrentUser() != null &&
          CoreController.getCurrentUserRepository().getCurrentUser().getId().equals(user.getId());

      if(isCurrentUser) {
        widget.showOwnAccountOptions();
      } else {
        widget.showOtherAccountOptions();
      }

      widget.setUsername(user.getUsername());
      widget.setDescription(user.getDescription());

      String aboutUserText = user.getTitle();
      // Example: a title "Admin" with the indicator supported and the user online becomes "Admin ·
      // " followed by the online string; a null title yields the status alone.
      if (CoreController.getConfigurationRepository().isOnlineIndicatorSupported()) {
        String userActiveStatus;
        // A null online flag counts as offline.
        if (user.getIsOnline() != null && user.getIsOnline()) {
          userActiveStatus = viewContext.getString(R.string.online);
        } else {
          userActiveStatus = viewContext.getString(R.string.offline);
        }

        if (aboutUserText != null) {
          aboutUserText = aboutUserText + " \u00b7 " + userActiveStatus;
        } else {
          aboutUserText = userActiveStatus;
        }
      }

      // With the indicator off and no title, the title row is hidden.
      if (StringHelpers.isNotEmpty(aboutUserText)) {
        widget.setTitleText(aboutUserText);
      } else {
        widget.hideTitleText();
      }

      // Missing counts are shown as 0.
      widget.setStats(user.getCommentsLiked() != null ? user.getCommentsLiked() : 0,
          user.getCommentCount() != null ? user.getCommentCount() : 0,
          user.getPostedThreads() != null ? user.getPostedThreads() : 0);

      widget.setBadges(user.getBadges(true), isCurrentUser);

      String mainImageUrl = null;
      // An empty high-resolution URL falls back to the plain URL; when neither exists, the default
      // avatar is shown.
      if(user.getAvatar() != null) {
        if(StringHelpers.isNotEmpty(user.getAvatar().getHighResUrl())) {
          mainImageUrl = user.getAvatar().getHighResUrl();
        } else {
          mainImageUrl = user.getAvatar().getUrl();
        }
      }
      if(StringHelpers.isNotEmpty(mainImageUrl)) {
        widget.setAvatar(mainImageUrl);
      } else {
        widget.showDefaultAvatar();
      }

      String backgroundImageUrl = null;
      if(user.getBackgroundImage() != null) {
        if(StringHelpers.isNotEmpty(user.getBackgroundImage().getHighResUrl())) {
          backgroundImageUrl = user.getBackgroundImage().getHighResUrl();
        } else {
          backgroundImageUrl = user.getBackgroundImage().getUrl();
        }
      }
      // There is no fallback here: without a background URL, setBackgroundImage is not called.
      if(StringHelpers.isNotEmpty(backgroundImageUrl)) {
        widget.setBackgroundImage(backgroundImageUrl);
      }
    }
  }

  public void logout() {
    // The event is tracked before the interactor logs out.
    ApplicationController.getAnalytics()
        .trackEvent(AnalyticsHelper.EventCategories.YOUR_ACCOUNT, "logout");
    interactor.logOut();
  }
}
