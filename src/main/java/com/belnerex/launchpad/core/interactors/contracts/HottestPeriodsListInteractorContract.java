/*
 * Contract with one operation that loads HottestPeriod items, optionally forced, for a Context
 * through a loader-creating callback.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.HottestPeriod;
import com.belnerex.launchpad.core.repositories.base.Repository;

public interface HottestPeriodsListInteractorContract {

    void loadHottestPeriods(boolean force, Context context, Repository.CreateLoaderCallback<HottestPeriod> callback);

}
