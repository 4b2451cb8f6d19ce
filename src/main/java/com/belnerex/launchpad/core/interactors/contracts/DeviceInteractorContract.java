/*
 * Contract for registering and maintaining a Device record: register, load, update push settings,
 * create from raw values and remove. Each answer arrives through a repository callback typed to
 * Device.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.repositories.base.Repository;

public interface DeviceInteractorContract {

    void registerDevice(Device device, Repository.SubmitModelCallback<Device> submitCallback);

    /**
     * Updates the given Device with a push token, its token type and a push status string.
     */
    void updateDevice(Device device, String pnToken, String pnTokenType, String pushNotificationStatus, Repository.SubmitModelCallback<Device> submitCallback);

    void loadDevice(Repository.LoadModelCallback<Device> loadCallback);

    void registerCurrentDevice(Repository.SubmitModelCallback<Device> submitCallback);

    /**
     * The flags are boxed Booleans, so each may be null, unlike a primitive.
     */
    void createDevice(String pnToken, String pnTokenType, Boolean pushEnabled, Boolean soundEnabled, Boolean vibrateEnabled, Repository.SubmitModelCallback<Device> submitCallback);

    void removeDevice(Device device, Repository.SubmitModelCallback<Device> submitCallback);

}
