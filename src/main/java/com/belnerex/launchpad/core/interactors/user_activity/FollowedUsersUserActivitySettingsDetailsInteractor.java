/*
 * Serves the followed-users settings screen by forwarding each operation to the user repository
 * from CoreController. Every method makes a single call and passes its arguments and callback
 * through unchanged, so results arrive asynchronously through the repository callbacks.
 * Activity-type loading and saving come from the base class.
 */
package com.belnerex.launchpad.core.interactors.user_activity;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;

public class FollowedUsersUserActivitySettingsDetailsInteractor extends BaseUserActivitySettingsDetailsInteractor<User> {
    @Override
    public void loadSettings(ApiRepository.RequestDirection direction, Cursor requestCursor, Context context, Boolean skipFirst, Repository.CreateLoaderCallback<User> callback) {
        CoreController.getUserRepository().loadSubscriptions(direction, requestCursor, context, skipFirst, callback);
    }

    @Override
    public void refreshSettings() {
        // Sets the repository's subscribed flag to true. This touches only repository state and
        // takes no callback.
        CoreController.getUserRepository().setSubscribed(true);
    }

    @Override
    public void replaceSettings(ArrayList<User> settings) {
        // The list passed in is handed over with the flag true, and the repository's
        // updateSubscriptions applies it.
        CoreController.getUserRepository().updateSubscriptions(true, settings);
    }

    @Override
    public void saveSetting(User setting, Repository.SubmitModelCallback<User> callback) {
        CoreController.getUserRepository().submit(setting, callback);
    }

    @Override
    public void deleteSetting(User setting, Repository.SubmitModelCallback<User> callback) {
        // Deleting a followed user goes through unsubscribe rather than a delete of the user
        // model.
        CoreController.getUserRepository().unsubscribe(setting, callback);
    }

    @Override
    public void saveSettingById(long id, Repository.SubmitModelCallback<User> callback) {
        CoreController.getUserRepository().submitById(id, callback);
    }
}
