/*
 * Declares hottest period storage: a synchronous lookup by period number, a callback load of all
 * periods, and a synchronous count for an event that takes a Context.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.HottestPeriod;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

public interface HottestPeriodRepositoryContract extends RepositoryContract<HottestPeriod> {
    HottestPeriod findHottestPeriod(long periodNumber);
    void loadHottestPeriods(boolean clearCache, Context context, Repository.CreateLoaderCallback<HottestPeriod> callback);
    int countHottestPeriods(Context context, long eventId);
}
