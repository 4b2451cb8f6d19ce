/*
 * Contract with a single operation that loads CompetitionPeriod items for a Context and delivers
 * them through a loader-creating repository callback.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.CompetitionPeriod;
import com.belnerex.launchpad.core.repositories.base.Repository;

public interface CompetitionPeriodsInteractorContract {

    void loadCompetitionPeriods(Context context, Repository.CreateLoaderCallback<CompetitionPeriod> callback);

}
