/*
 * Forwards hottest-period loads to the hottest-period repository with the caller's cache flag,
 * context and loader callback, adding no checks or interception of its own.
 */
package com.belnerex.launchpad.core.interactors;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.HottestPeriodsListInteractorContract;
import com.belnerex.launchpad.core.models.HottestPeriod;
import com.belnerex.launchpad.core.repositories.base.Repository;

public class HottestPeriodsListInteractor implements HottestPeriodsListInteractorContract {

    @Override
    public void loadHottestPeriods(boolean disableCache, final Context context, Repository.CreateLoaderCallback<HottestPeriod> callback) {
        CoreController.getHottestPeriodRepository().loadHottestPeriods(disableCache, context, callback);
    }
}
