/*
 * Stores the competition interactor given at construction; the class declares no methods of its
 * own besides its constructor.
 */
package com.belnerex.launchpad.ui.presenters;

import com.belnerex.launchpad.core.interactors.contracts.CompetitionInteractorContract;
import com.belnerex.launchpad.ui.presenters.contracts.CompetitionListPresenterContract;

public class CompetitionListPresenter implements CompetitionListPresenterContract {

    CompetitionInteractorContract interactor;

    public CompetitionListPresenter(CompetitionInteractorContract interactor) {
        super();

        this.interactor = interactor;
    }
}
