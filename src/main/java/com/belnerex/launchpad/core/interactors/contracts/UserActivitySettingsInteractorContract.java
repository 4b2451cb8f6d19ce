/*
 * Contract loading the UserActivityGroup list, either once or with a fallback.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.List;

public interface UserActivitySettingsInteractorContract {

    void loadActivityGroups(Context context, Repository.LoadDataCallback<List<UserActivityGroup>> callback);

    /**
     * Takes separate callbacks for the local and the remote result, so the two sources report
     * through different callbacks.
     */
    void loadActivityGroupsWithFallback(Context context, Repository.LoadDataCallback<List<UserActivityGroup>> localCallback, Repository.LoadDataCallback<List<UserActivityGroup>> remoteCallback);

}
