/*
 * Holds only the competition period list loader id, an implicitly static final constant read from
 * LoaderIds.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import com.belnerex.launchpad.ui.util.LoaderIds;

public interface CompetitionPeriodListPresenterContract {
    int competitionPeriodLoaderId = LoaderIds.COMPETITION_PERIOD_LIST_LOADER_ID.getId();
}
