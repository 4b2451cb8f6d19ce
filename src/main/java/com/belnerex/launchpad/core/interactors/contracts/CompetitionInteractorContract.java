/*
 * Contract for competition data: claiming a Prize yields ClaimedPrize data, and prizes and the
 * Competition itself are loaded; all three calls use status-code variants of the repository
 * callbacks.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import com.belnerex.launchpad.core.models.ClaimedPrize;
import com.belnerex.launchpad.core.models.Competition;
import com.belnerex.launchpad.core.models.Prize;
import com.belnerex.launchpad.core.repositories.base.Repository;

public interface CompetitionInteractorContract {

    void claimPrize(Prize prize, Repository.LoadDataStatusCodeCallback<ClaimedPrize> callback);

    void loadPrizes(Repository.LoadDataStatusCodeCallback<Prize> callback);

    void loadCompetition(boolean force, Repository.LoadModelStatusCodeCallback<Competition> callback);

}
