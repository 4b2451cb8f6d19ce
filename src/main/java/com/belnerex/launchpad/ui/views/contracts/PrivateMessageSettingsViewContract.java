package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.interactors.contracts.DeviceInteractorContract;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

/**
 * Private message settings with notification and message toggles, either of which can be hidden.
 */
public interface PrivateMessageSettingsViewContract extends MessageableViewContract {

  void setNotificationsEnabled(boolean enabled);

  void hidePrivateMessagingSwitch();

  void setPrivateMessagesEnabled(boolean privateMessagesEnabled);

  void hideAdminPmOnlySwitch();

  /**
   * The view registers the device, given both the device and the interactor.
   */
  void registerDevice(Device device, DeviceInteractorContract deviceInteractor);
}
