package com.belnerex.launchpad.core.interactors;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.CompetitionPeriodsInteractorContract;
import com.belnerex.launchpad.core.models.CompetitionPeriod;
import com.belnerex.launchpad.core.repositories.base.Repository;

/**
 * The competition periods interactor implementation that can be used by the application to load competition periods
 */
public class CompetitionPeriodsInteractor implements CompetitionPeriodsInteractorContract {

    @Override
    public void loadCompetitionPeriods(Context context, Repository.CreateLoaderCallback<CompetitionPeriod> callback) {
        // Delegates to the repository from getUserActivityRepositoryForPeriods; the loader result
        // goes straight to the callback.
        CoreController.getCompetitionPeriodRepository().loadPeriods(context, callback);
    }

}
