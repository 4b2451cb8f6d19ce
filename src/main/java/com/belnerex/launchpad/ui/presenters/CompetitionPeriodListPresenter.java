/*
 * Fills a competition period spinner. The base spinner presenter is built with the spinner widget,
 * a loader id, the loader manager, the context and a default period. Loading periods is delegated
 * to the periods interactor, with this presenter receiving the result.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.core.interactors.contracts.CompetitionPeriodsInteractorContract;
import com.belnerex.launchpad.core.models.CompetitionPeriod;
import com.belnerex.launchpad.ui.presenters.base.SpinnerModelListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.CompetitionPeriodListPresenterContract;
import com.belnerex.launchpad.ui.views.widgets.spinner.CompetitionPeriodSpinnerWidget;

public class CompetitionPeriodListPresenter extends SpinnerModelListPresenter<CompetitionPeriod> implements CompetitionPeriodListPresenterContract {

    CompetitionPeriodsInteractorContract interactor;

    public CompetitionPeriodListPresenter(CompetitionPeriodSpinnerWidget view,
                                          LoaderManager loaderManager,
                                          CompetitionPeriodsInteractorContract interactor,
                                          Context context,
                                          CompetitionPeriod defaultModel) {

        super(view, competitionPeriodLoaderId, loaderManager, context, defaultModel, null);

        this.interactor = interactor;
    }

    @Override
    public void load(Context context, boolean forceSync) {

        // The base load runs before the interactor request, in the same order as the other list
        // presenters. The forceSync flag goes only to the base method, since
        // loadCompetitionPeriods is not given it.
        super.load(context, forceSync);

        interactor.loadCompetitionPeriods(context, this);
    }
}
