/*
 * Declares competition period storage: a callback-based load of all periods and a synchronous
 * lookup by name.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.CompetitionPeriod;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

public interface CompetitionPeriodRepositoryContract extends RepositoryContract<CompetitionPeriod> {

    /**
     * Takes no cursor or direction, yet reports through the paged CreateLoaderCallback.
     */
    void loadPeriods(Context context, Repository.CreateLoaderCallback<CompetitionPeriod> callback);

    CompetitionPeriod findByName(String name);
}
