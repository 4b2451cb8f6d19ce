/*
 * Declares device registration, update and load using native and push tokens and app build data,
 * plus a synchronous lookup by token.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

public interface DeviceRepositoryContract extends RepositoryContract<Device> {
    Device findByToken(String identifier);
    /**
     * Several flags are boxed Booleans, so null is accepted for pushEnabled, emailEnabled and
     * allowFeedNotifications.
     */
    void registerDevice(String platform, String nativeToken, String appBuild, String appVersion, String language, Boolean pushEnabled, Boolean emailEnabled, String pushToken, Boolean allowFeedNotifications, final Repository.SubmitModelCallback<Device> callback);
    void updateDevice(String platform, String model, String name, String project, String language, Boolean alarmSound, Boolean pushEnabled, String pushToken, String nativeToken, String appBuild, String appVersion, Boolean allowFeedNotifications, final Repository.SubmitModelCallback<Device> callback);
    /**
     * Takes both a native token and a project token to load one Device.
     */
    void loadDevice(String nativeToken, String projectToken, Repository.LoadModelCallback<Device> callback);
}
