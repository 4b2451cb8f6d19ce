/*
 * The two switches take checked states set independently, and the view also performs device
 * registration.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.interactors.contracts.DeviceInteractorContract;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

/**
 * Private messaging and admin-only message toggles, either of which can be hidden.
 */
public interface PrivateMessageSettingsViewContract extends MessageableViewContract {

  void setPrivateMessagingChecked(boolean checked);

  void hidePrivateMessagingSwitch();

  void setAdminPmOnlyChecked(boolean checked);

  void hideAdminPmOnlySwitch();

  /**
   * The caller passes both the device and the interactor, so the view registers through whichever
   * collaborator it is given.
   */
  void registerDevice(Device device, DeviceInteractorContract deviceInteractor);
}
