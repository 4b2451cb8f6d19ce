/*
 * Contract for the user activity list: refreshing, loading by direction with an optional limit,
 * saving a batch, and exposing a UserActivityInteractorContract.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.UserActivity;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.List;

public interface UserActivityListInteractorContract {

    void refreshActivities();

    void loadActivities(ApiRepository.RequestDirection direction, Integer limit, Context context, Boolean force, Repository.CreateLoaderCallback<UserActivity> callback);

    void saveActivities(List<? extends UserActivity> userActivities);

    /**
     * Gives access to the activity interactor that exposes polling and the last activity date.
     */
    UserActivityInteractorContract getUserActivityInteractor();
}
