/*
 * Loads the activity feed, its unread count and its read state for this device, but only when the
 * configuration repository reports that keyword alerts drive activities. Each of these operations
 * first asks the injected device interactor for the current device. It then calls the feed
 * repository with the device's hardware id and the platform "android". Unread counts and a cleared
 * feed are published as UnreadFeedCountUpdatedEvent on the CoreController bus rather than
 * returned.
 */
package com.belnerex.launchpad.core.interactors;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.UnreadFeedCountUpdatedEvent;
import com.belnerex.launchpad.core.interactors.contracts.DeviceInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.FeedListInteractorContract;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ollie.WorkStats;

public class FeedListInteractor implements FeedListInteractorContract {

    /**
     * Set by the constructor and used for every device lookup. Its loadDevice callbacks drive each
     * feed request in this class.
     */
    DeviceInteractorContract deviceInteractor;

    public FeedListInteractor(DeviceInteractorContract deviceInteractor) {
        this.deviceInteractor = deviceInteractor;
    }

    @Override
    public void loadThreadModelList(ThreadType type, ThreadTopic topic, Merchant merchant, User owner, EventModel model, SortOrder order, ApiRepository.RequestDirection direction, Cursor cursor, Context context, Boolean disableCache, final Repository.CreateLoaderCallback<? extends ThreadModel> callback) {
        // With the feature off, the caller receives CoreController's unknown errors at once, and
        // no device is loaded.
        if (CoreController.getConfigurationRepository().usesKeywordAlertsForActivities()) {

            deviceInteractor.loadDevice(new Repository.LoadModelCallback<Device>() {
                @Override
                public void onLoaded(Device currentDevice, WorkStats<Device> result, List<ErrorModel> errors, boolean usedCache) {

                    // A missing device or hardware id is reported through this same anonymous
                    // callback's onError, passing on whatever error list the load returned.
                    if (currentDevice != null && currentDevice.getHardwareId() != null) {
                        // The raw cast hands the wildcard callback to loadFeed. Merchant, owner,
                        // sort order and the other thread filters play no part in the feed
                        // request.
                        CoreController.getFeedModelRepository().loadFeed(
                                currentDevice.getHardwareId(),
                                "android",
                                CoreController.getAppPreferencesRepository().shouldHideExpired(),
                                direction, cursor, context, disableCache,
                                (Repository.CreateLoaderCallback) callback);
                    } else {
                        this.onError(errors);
                    }
                }

                @Override
                public void onError(List<ErrorModel> errors) {
                    // Both load failures and missing ids end here, tagged with the request
                    // direction.
                    callback.onError(errors, direction);
                }
            });
        } else {
            callback.onError(CoreController.getUnknownErrors(), direction);
        }

    }

    @Override
    public void refreshThreads(ThreadType type, ThreadTopic topic, boolean deleteSaved) {
        // Forwards to the feed repository with null for the four filters that refreshThreads does
        // not take.
        CoreController.getFeedModelRepository().refreshThreads(type, topic, null, null, null, null, deleteSaved);
    }

    @Override
    public void saveThreads(List<? extends ThreadModel> items, ThreadType type, ThreadTopic topic, boolean deleteSaved) {
        // Copies the items into a concrete ArrayList<ThreadModel> for syncThreads, with null for
        // the same four filters.
        CoreController.getFeedModelRepository().syncThreads(new ArrayList<ThreadModel>(items), type, topic, null, null, null, null, deleteSaved);
    }

    @Override
    public void loadFeed(final boolean refresh) {
        // When the flag is off or the device lacks a hardware id, nothing is requested and no
        // event is posted.
        if (CoreController.getConfigurationRepository().usesKeywordAlertsForActivities()) {

            deviceInteractor.loadDevice(new Repository.LoadModelCallback<Device>() {
                @Override
                public void onLoaded(Device currentDevice, WorkStats<Device> result, List<ErrorModel> errors, boolean usedCache) {
                    if (currentDevice != null && currentDevice.getHardwareId() != null) {
                        CoreController.getFeedModelRepository().countNewFeedItems(
                                currentDevice.getHardwareId(),
                                "android", refresh, new Repository.LoadDataCallback<Integer>() {

                                    @Override
                                    public void onLoaded(Integer total, List<ErrorModel> errors, boolean usedCache) {
                                        // A null total is published as 0, so listeners never
                                        // receive null; a repository total of 5, for example,
                                        // posts 5.
                                        CoreController.getBus().post(new UnreadFeedCountUpdatedEvent(total == null ? 0 : total));
                                    }

                                    // A failed count posts nothing.
                                    @Override
                                    public void onError(List<ErrorModel> errors) {

                                    }
                                }
                        );
                    }
                }

                // A failed device load also posts nothing, and the count is not requested.
                @Override
                public void onError(List<ErrorModel> errors) {

                }
            });
        }
    }

    /**
     * Nothing is posted when clearing fails. A disabled feed or a device without a hardware id
     * makes no request at all.
     */
    @Override
    public void refreshFeed() {
        if (CoreController.getConfigurationRepository().usesKeywordAlertsForActivities()) {

            deviceInteractor.loadDevice(new Repository.LoadModelCallback<Device>() {
                @Override
                public void onLoaded(Device currentDevice, WorkStats<Device> result, List<ErrorModel> errors, boolean usedCache) {
                    if (currentDevice != null && currentDevice.getHardwareId() != null) {
                        // markFeedRead uses the same hardware id and platform pair as the count
                        // request, so both act on the same feed.
                        CoreController.getFeedModelRepository().markFeedRead(
                                currentDevice.getHardwareId(),
                                "android", new Repository.SubmitCallback() {

                                    @Override
                                    public void onSuccess(List<ErrorModel> errors) {
                                        // Zero is posted once the clear request succeeds.
                                        CoreController.getBus().post(new UnreadFeedCountUpdatedEvent(0));
                                    }

                                    @Override
                                    public void onError(List<ErrorModel> errors) {

                                    }
                                });
                    }
                }

                @Override
                public void onError(List<ErrorModel> errors) {

                }
            });
        }
    }

    @Override
    public Date getLastUpdateTime() {
        // Reads the last feed date straight from the feed repository, with no device lookup and no
        // configuration check.
        return CoreController.getFeedModelRepository().getLastFeedDate();
    }
}
