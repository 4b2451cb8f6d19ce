/*
 * Serves the subscribed-threads settings screen by forwarding each call to the thread-model
 * repository from CoreController. Besides the shared contract it can unsubscribe a thread by id
 * alone, which mirrors saveSettingById. Results are always delivered through the repository's
 * callbacks rather than returned. Activity-type handling is inherited from the base class.
 */
package com.belnerex.launchpad.core.interactors.user_activity;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.temporary.SubscribedThreadModel;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;

public class SubscribedThreadsUserActivitySettingsDetailsInteractor extends BaseUserActivitySettingsDetailsInteractor<SubscribedThreadModel> {
    @Override
    public void loadSettings(ApiRepository.RequestDirection direction, Cursor requestCursor, Context context, Boolean skipFirst, Repository.CreateLoaderCallback<SubscribedThreadModel> callback) {
        CoreController.getThreadModelRepository().loadSubscriptions(direction, requestCursor, context, skipFirst, callback);
    }

    @Override
    public void refreshSettings() {
        CoreController.getThreadModelRepository().setSubscribed(true);
    }

    @Override
    public void replaceSettings(ArrayList<SubscribedThreadModel> settings) {
        // The list passed in is handed over with the flag true.
        CoreController.getThreadModelRepository().updateSubscriptions(true, settings);
    }

    @Override
    public void saveSetting(SubscribedThreadModel setting, Repository.SubmitModelCallback<SubscribedThreadModel> callback) {
        CoreController.getThreadModelRepository().submit(setting, callback);
    }

    @Override
    public void deleteSetting(SubscribedThreadModel setting, Repository.SubmitModelCallback<SubscribedThreadModel> callback) {
        CoreController.getThreadModelRepository().unsubscribe(setting, callback);
    }

    @Override
    public void saveSettingById(long id, Repository.SubmitModelCallback<SubscribedThreadModel> callback) {
        // Subscribes using only the thread id, for callers that have no SubscribedThreadModel
        // instance.
        CoreController.getThreadModelRepository().submitById(id, callback);
    }

    /**
     * This method is not an override, so callers must hold this concrete type to use it. It
     * reports through the same SubmitModelCallback as deleteSetting.
     */
    public void deleteSettingById(long id, Repository.SubmitModelCallback<SubscribedThreadModel> callback) {
        CoreController.getThreadModelRepository().unsubscribeById(id, callback);
    }
}
