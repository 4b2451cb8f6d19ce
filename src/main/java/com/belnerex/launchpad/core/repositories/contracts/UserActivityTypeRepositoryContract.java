/*
 * Loads activity types either for a given user or in general, saves a list of them, and toggles
 * their visibility. Loads and saves report back through callbacks.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

import java.util.List;

public interface UserActivityTypeRepositoryContract extends RepositoryContract<UserActivityType> {

    void loadActivityTypesForUser(long userId, Context context, Repository.LoadDataCallback<List<UserActivityType>> callback);

    /**
     * Saving takes the whole list plus a Context and reports through a SubmitCallback.
     */
    void saveActivityTypes(List<UserActivityType> activityTypes, Context context, Repository.SubmitCallback submitCallback);

    void loadActivityTypes(Context context, boolean userSpecific, Repository.LoadDataCallback<List<UserActivityType>> callback);

    void setActivityTypesVisible(boolean hide);

}
