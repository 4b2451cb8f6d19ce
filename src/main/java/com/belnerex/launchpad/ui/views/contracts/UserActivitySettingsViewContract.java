/*
 * Activity settings with a loading state, a save call, and two list setters, one showing activity
 * groups and one updating them.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

import java.util.List;

public interface UserActivitySettingsViewContract extends MessageableViewContract {
  void hideLoading();

  void showLoading();

  void saveSettings();

  void showActivityGroups(List<UserActivityGroup> activityGroups);

  void updateActivityGroups(List<UserActivityGroup> activityGroups);
}
