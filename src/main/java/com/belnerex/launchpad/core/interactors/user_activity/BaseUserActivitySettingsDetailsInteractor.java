/*
 * Bridges the activity-settings detail screens to the repositories held by CoreController, and
 * implements the two calls every subclass shares: loading and saving the activity types that
 * belong to a settings entry. Subclasses supply the setting-specific loading, saving and deleting
 * for their own model type T. Saving is a two-stage flow. The remote save runs first, and only
 * when it succeeds are the types the user switched off also pushed into the user-activity
 * repository.
 */
package com.belnerex.launchpad.core.interactors.user_activity;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.UserActivitySettingsDetailsInteractorContract;
import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseUserActivitySettingsDetailsInteractor<T extends Model> implements UserActivitySettingsDetailsInteractorContract<T> {
    @Override
    public void loadActivityTypes(long userActivitySettingsId, Context context, Repository.LoadDataCallback<List<UserActivityType>> callback) {
        CoreController.getUserActivityTypeRepository().loadActivityTypesForUser(userActivitySettingsId, context, callback);
    }

    @Override
    public void updateActivityTypes(final List<UserActivityType> types, Context context, final Repository.SubmitCallback callback) {
        // The wrapping callback lets the local disabled-type update happen only on success; on
        // error the caller's callback is notified and nothing else changes.
        CoreController.getUserActivityTypeRepository().saveActivityTypes(types, context, new Repository.SubmitCallback() {
            @Override
            public void onSuccess(List<ErrorModel> errorModels) {
                // The caller is told of success before the disabled types are collected, so it
                // runs before the local update below.
                callback.onSuccess(errorModels);
                // Store the types the current user has explicitly disabled
                List<UserActivityType> disabledTypes = new ArrayList<>();
                for (UserActivityType type : types){
                    // The enabled flag is a nullable Boolean, so the null test comes first to
                    // avoid unboxing null. For example, flags true, false and null put only the
                    // false entry in disabledTypes.
                    if (type.isEnabledForCurrentUser() != null && !type.isEnabledForCurrentUser())
                        disabledTypes.add(type);
                }
                // The list may be empty when nothing was disabled, and it is still passed on.
                CoreController.getUserActivityRepository().updateActivityTypes(disabledTypes, true);
            }

            @Override
            public void onError(List<ErrorModel> errorModels) {
                callback.onError(errorModels);
            }
        });
    }
}
