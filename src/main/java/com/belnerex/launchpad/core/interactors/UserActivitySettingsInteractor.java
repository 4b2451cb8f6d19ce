/*
 * Loads user activity groups only after the activity types have loaded, by starting the group
 * request inside the type callback. The loaded types are not passed on; their load acts only as a
 * prerequisite. If it fails, the chain ends and the errors go to the caller's callbacks instead of
 * any group load.
 */
package com.belnerex.launchpad.core.interactors;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.UserActivitySettingsInteractorContract;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.List;

public class UserActivitySettingsInteractor implements UserActivitySettingsInteractorContract {
    @Override
    public void loadActivityGroupsWithFallback(final Context context,
                                               final Repository.LoadDataCallback<List<UserActivityGroup>> callback,
                                               final Repository.LoadDataCallback<List<UserActivityGroup>> fallbackCallback) {
        // On success, two group loads start one after the other: the main callback gets the load
        // with flags false, false, true, and the fallback gets the load with false, true, false.
        // Both are issued every time, so the caller receives two results.
        loadActivityTypes(context, new Repository.LoadDataCallback<List<UserActivityType>>() {
            @Override
            public void onLoaded(List<UserActivityType> data, List<ErrorModel> errors, boolean fromNetwork) {
                CoreController.getUserActivityGroupRepository()
                        .loadActivityGroups(
                                context,
                                false,
                                false,
                                true,
                                callback
                        );
                CoreController.getUserActivityGroupRepository()
                        .loadActivityGroups(
                                context,
                                false,
                                true,
                                false,
                                fallbackCallback
                        );
            }

            @Override
            public void onError(List errors) {
                // When the types fail, neither group load runs; the fallback callback gets the
                // errors first and then the main one.
                fallbackCallback.onError(errors);
                callback.onError(errors);
            }
        });
    }

    @Override
    public void loadActivityGroups(final Context context,
                                   final Repository.LoadDataCallback<List<UserActivityGroup>> callback) {
        loadActivityTypes(context, new Repository.LoadDataCallback<List<UserActivityType>>() {
            @Override
            public void onLoaded(List<UserActivityType> data, List<ErrorModel> errors, boolean fromNetwork) {
                // Single-callback variant in which all three flags are false and no fallback load
                // is made.
                CoreController.getUserActivityGroupRepository()
                        .loadActivityGroups(
                                context,
                                false,
                                false,
                                false,
                                callback
                        );
            }

            @Override
            public void onError(List errors) {
                callback.onError(errors);
            }
        });
    }

    public void loadActivityTypes(final Context context,
                                  final Repository.LoadDataCallback<List<UserActivityType>> callback) {
        // Both group loaders go through this method, so its false flag applies to every type load
        // in this class.
        CoreController.getUserActivityTypeRepository().loadActivityTypes(context, false, callback);
    }
}
