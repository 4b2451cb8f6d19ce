/*
 * Loads and maintains user activities through paged asynchronous loads, activity-type updates,
 * marking as read and counting, plus a synchronous last-activity date.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.UserActivity;
import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

import java.util.Date;
import java.util.List;

public interface UserActivityRepositoryContract extends RepositoryContract<UserActivity> {

    /**
     * Paged by an Integer page number plus a direction, unlike the Cursor paging elsewhere.
     * taskTag and type are strings, and forceSync is boxed.
     */
    void loadUserActivities(String taskTag, String type, Integer page, ApiRepository.RequestDirection direction, Boolean forceSync, final Context context, final Repository.CreateLoaderCallback<UserActivity> callback);

    void updateActivityTypes(List<UserActivityType> userActivityTypeList, boolean removeOlderItems);

    /**
     * Completion comes back through a SubmitCallback that carries no model.
     */
    void markActivitiesRead(boolean includePinned, final Repository.SubmitCallback callback);

    void loadActivityCount(boolean useLegacy, boolean hasBacker, Repository.LoadDataCallback<Integer> callback);

    Date getLastActivityDate();

}
