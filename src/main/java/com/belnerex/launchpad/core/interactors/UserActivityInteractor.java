package com.belnerex.launchpad.core.interactors;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.UnreadUserActivityCountUpdatedEvent;
import com.belnerex.launchpad.core.interactors.contracts.DeviceInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.UserActivityInteractorContract;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.Date;
import java.util.List;

/**
 * Reports unread activity counts over the event bus instead of returning them.
 */
public class UserActivityInteractor implements UserActivityInteractorContract {
    DeviceInteractorContract deviceInteractor;

    public UserActivityInteractor(
            DeviceInteractorContract deviceInteractor
    ) {
        this.deviceInteractor = deviceInteractor;
    }

    @Override
    public void setPollingEnabled(boolean enabled) {
        // Logged-in state is read at call time and passed with the polling flag; each count that
        // comes back is posted to the bus.
        CoreController.getUserActivityRepository().loadActivityCount(
                CoreController.getCurrentUserRepository().isLoggedIn(),
                enabled,
                new Repository.LoadDataCallback<Integer>() {
                    @Override
                    public void onLoaded(
                            Integer data,
                            List<ErrorModel> errors,
                            boolean fromNetwork
                    ) {
                        // A null count is posted as 0, so subscribers always get an int.
                        CoreController.getBus().post(new UnreadUserActivityCountUpdatedEvent(data == null ? 0 : data.intValue()));
                    }

                    @Override
                    public void onError(List errors) {
                    }
                }
        );
    }

    @Override
    public void clearActivities() {
        // Only the error path posts an unread count of 0; a successful mark-all-read posts nothing
        // from here.
        CoreController.getUserActivityRepository().markActivitiesRead(
                CoreController.getCurrentUserRepository().isLoggedIn(),
                new Repository.SubmitCallback() {
                    @Override
                    public void onError(List<ErrorModel> errors) {
                        CoreController.getBus().post(new UnreadUserActivityCountUpdatedEvent(0));
                    }

                    @Override
                    public void onSuccess(List<ErrorModel> errors) {
                    }
                }
        );
    }

    @Override
    public Date getLastActivityDate() {
        return CoreController.getUserActivityRepository().getLastActivityDate();
    }
}
