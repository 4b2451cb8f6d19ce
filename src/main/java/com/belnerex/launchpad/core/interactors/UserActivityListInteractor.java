/*
 * Loads the user activity feed, sending the device's hardware id when a user is logged in and null
 * otherwise; it can also wipe or save the stored activities. Both interactors come in through the
 * constructor. The device interactor drives the logged-in load, while the activity interactor is
 * only kept and handed out by getUserActivityInteractor.
 */
package com.belnerex.launchpad.core.interactors;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.DeviceInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.UserActivityInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.UserActivityListInteractorContract;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.UserActivity;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;
import java.util.List;

import ollie.WorkStats;

public class UserActivityListInteractor implements UserActivityListInteractorContract {
    DeviceInteractorContract deviceInteractor;
    UserActivityInteractorContract userActivityInteractor;

    public UserActivityListInteractor(
            DeviceInteractorContract deviceInteractor,
            UserActivityInteractorContract userActivityInteractor
    ) {
        this.deviceInteractor = deviceInteractor;
        this.userActivityInteractor = userActivityInteractor;
    }

    @Override
    public void loadActivities(
            final ApiRepository.RequestDirection direction,
            final Integer limit,
            final Context context,
            final Boolean usingPullToRefresh,
            final Repository.CreateLoaderCallback<UserActivity> callback
    ) {
        // A logged-in load waits for the device lookup so the request can include the hardware id.
        // A logged-out load skips that lookup and sends null in its place.
        if (CoreController.getCurrentUserRepository().isLoggedIn()) {
            deviceInteractor.loadDevice(
                    new Repository.LoadModelCallback<Device>() {
                        @Override
                        public void onLoaded(Device model, WorkStats<Device> result, List<ErrorModel> errors, boolean fromNetwork) {
                            // Both branches send the platform as the literal "android", along with
                            // the same limit, direction, pull-to-refresh flag, context and
                            // callback.
                            CoreController.getUserActivityRepository()
                                    .loadUserActivities(
                                            model.getHardwareId(),
                                            "android",
                                            limit,
                                            direction,
                                            usingPullToRefresh,
                                            context,
                                            callback
                                    );
                        }

                        @Override
                        public void onError(List errors) {
                            // A failed device lookup ends the load: the activity repository is not
                            // called, and the caller's callback gets the errors together with the
                            // requested direction.
                            callback.onError(errors, direction);
                        }
                    }

            );
        } else {
            CoreController.getUserActivityRepository()
                    .loadUserActivities(
                            null,
                            "android",
                            limit,
                            direction,
                            usingPullToRefresh,
                            context,
                            callback
                    );
        }
    }

    @Override
    public void refreshActivities() {
        // Refreshing here only deletes the stored activities with a false flag; this method
        // reloads nothing.
        CoreController.getUserActivityRepository().deleteAll(false, UserActivity.class);
    }

    @Override
    public void saveActivities(List<? extends UserActivity> activities) {
        // Copies the activities into a new ArrayList before saving, so the repository does not
        // hold the caller's list.
        CoreController.getUserActivityRepository().saveList(
                new ArrayList<>(activities),
                false,
                UserActivity.class
        );
    }

    @Override
    public UserActivityInteractorContract getUserActivityInteractor() {
        return userActivityInteractor;
    }
}
