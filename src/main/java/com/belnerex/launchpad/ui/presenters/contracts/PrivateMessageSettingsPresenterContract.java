/*
 * Declares loading and saving email and push message settings, and registering a Device.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import com.belnerex.launchpad.core.models.Device;

public interface PrivateMessageSettingsPresenterContract {
    void loadSettings();
    void saveSettings(Boolean emailEnabled, Boolean pushEnabled);

    void registerDevice(Device device);
}
