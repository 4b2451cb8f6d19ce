package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

/**
 * setFeedOption and updateFeedOption take the same arguments; each feed option is keyed by its
 * string name.
 */
public interface FeedSettingsViewContract extends MessageableViewContract {
  void setFeedOption(String feedOption, boolean enabled);

  void showFeedSettings();

  void updateFeedOption(String feedOption, boolean enabled);

  void setNotificationsEnabled(boolean enabled);

  void setAutoplayEnabled(boolean enabled);

  void setPrivacyEnabled(boolean enabled);
}
