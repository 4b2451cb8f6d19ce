/*
 * Declares competition access. The load, prize and claim calls report through status-code
 * callbacks, so failures carry an int status code. isActive and the four date getters answer
 * synchronously.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import com.belnerex.launchpad.core.models.ClaimedPrize;
import com.belnerex.launchpad.core.models.Competition;
import com.belnerex.launchpad.core.models.Prize;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

import java.util.Date;

public interface CompetitionRepositoryContract extends RepositoryContract<Competition> {

    void loadCompetition(final boolean clear, final Repository.LoadModelStatusCodeCallback<Competition> callback);

    boolean isActive();

    Date getStartDate();

    Date getEndDate();

    Date getPeriodStartDate();

    Date getPeriodEndDate();

    void loadPrizes(final Repository.LoadDataStatusCodeCallback<Prize> callback);

    /**
     * The claim result arrives as a ClaimedPrize through the data callback.
     */
    void claimPrize(final Prize prize, final Repository.LoadDataStatusCodeCallback<ClaimedPrize> callback);

    void clearCompetition();

    void refreshCompetition();

    void resetCompetition();
}
