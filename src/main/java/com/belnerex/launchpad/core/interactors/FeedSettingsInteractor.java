/*
 * Loads and saves feed settings for the current device when keyword alerts drive activities. The
 * device is looked up through the injected device interactor, and the settings repository is keyed
 * by its hardware id and the platform "android".
 */
package com.belnerex.launchpad.core.interactors;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.DeviceInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.FeedSettingsInteractorContract;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.FeedSettings;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.List;

import ollie.WorkStats;

public class FeedSettingsInteractor implements FeedSettingsInteractorContract {

    DeviceInteractorContract deviceInteractor;

    public FeedSettingsInteractor(DeviceInteractorContract deviceInteractor) {
        this.deviceInteractor = deviceInteractor;
    }

    @Override
    public void loadFeedSettings(final Boolean refresh, final Repository.LoadModelCallback<FeedSettings> callback) {
        // With the flag off, no request is made and the callback is never called.
        if (CoreController.getConfigurationRepository().usesKeywordAlertsForActivities()) {

            deviceInteractor.loadDevice(new Repository.LoadModelCallback<Device>() {
                @Override
                public void onLoaded(Device currentDevice, WorkStats<Device> result, List<ErrorModel> errors, boolean usedCache) {
                    // Runs for cached and fresh device loads alike, and the refresh flag is passed
                    // on to the settings repository.
                    CoreController.getFeedSettingsRepository().loadFeedSettings(refresh, currentDevice.getHardwareId(), "android", callback);
                }

                @Override
                public void onError(List<ErrorModel> errors) {
                    callback.onError(errors);
                }
            });
        }
    }

    @Override
    public void saveFeedSettings(final Boolean pushActivities, final Boolean pushPrivateMessages, final Boolean showFeed, final List<ThreadTopic> feedTopics, final Integer feedLimit, final Repository.SubmitModelCallback<FeedSettings> callback) {
        if (CoreController.getConfigurationRepository().usesKeywordAlertsForActivities()) {

            deviceInteractor.loadDevice(new Repository.LoadModelCallback<Device>() {
                @Override
                public void onLoaded(Device currentDevice, WorkStats<Device> result, List<ErrorModel> errors, boolean usedCache) {
                    // The save is chained behind the device load so that the settings are stored
                    // under the device's hardware id. Every settings argument is passed through,
                    // nulls included.
                    submitFeedSettings(currentDevice.getHardwareId(), pushActivities, pushPrivateMessages, showFeed, feedTopics, feedLimit, callback);
                }

                @Override
                public void onError(List<ErrorModel> errors) {
                    callback.onError(errors);
                }
            });
        }
    }

    /**
     * A public entry point for callers that already know the device id; it skips both the
     * configuration check and the device load.
     */
    public void submitFeedSettings(String deviceId, Boolean pushActivities, Boolean pushPrivateMessages, Boolean showFeed, List<ThreadTopic> feedTopics, Integer feedLimit, Repository.SubmitModelCallback<FeedSettings> callback) {
        CoreController.getFeedSettingsRepository().submitFeedSettings(deviceId, "android", pushActivities, pushPrivateMessages, showFeed, feedTopics, feedLimit, callback);
    }

}
