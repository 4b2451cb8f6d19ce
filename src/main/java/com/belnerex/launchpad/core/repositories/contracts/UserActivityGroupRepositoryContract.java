/*
 * Groups user activities. The asynchronous load and the existence check share the useHourSeconds
 * and fillGaps flags, while the lookup by title is synchronous.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

import java.util.List;

public interface UserActivityGroupRepositoryContract extends RepositoryContract<UserActivityGroup> {

    void loadActivityGroups(Context context, boolean useHourSeconds, boolean fillGaps, boolean includeEvents, Repository.LoadDataCallback<List<UserActivityGroup>> modelListCallback);

    /**
     * Checks for a title with a Context and the same two grouping flags, and returns a plain
     * boolean.
     */
    boolean hasActivityGroup(Context context, String title, boolean useHourSeconds, boolean fillGaps);

    UserActivityGroup getActivityGroup(String title);

}
