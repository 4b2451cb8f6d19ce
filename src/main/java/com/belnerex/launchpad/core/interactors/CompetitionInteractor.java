/*
 * Coordinates competition work through the competition repository: loading the competition,
 * loading its prizes and claiming a prize. Both prize paths need a logged-in user and an idle
 * repository. They first load the competition without forcing a reload and continue only when that
 * result is not cached and not null. Date checks on the repository's period and competition dates
 * decide whether prizes are fetched. In either prize call, a 403 clears the stored competition
 * before the error is passed on, and a non-null claim triggers refreshCompetition before the
 * caller is told.
 */
package com.belnerex.launchpad.core.interactors;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.CompetitionInteractorContract;
import com.belnerex.launchpad.core.models.ClaimedPrize;
import com.belnerex.launchpad.core.models.Competition;
import com.belnerex.launchpad.core.models.Prize;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.Date;
import java.util.List;

import ollie.WorkStats;

/**
 * The Competition interactor implementation that will handle loading a Competition and its prizes and claiming a prize
 */
public class CompetitionInteractor implements CompetitionInteractorContract {

    /**
     * The reload flag goes straight to the repository. While isActive reports a load in progress,
     * the request is dropped and the callback never fires, so callers get no result for that
     * attempt.
     */
    @Override
    public void loadCompetition(boolean reload, Repository.LoadModelStatusCodeCallback<Competition> callback) {
        // Do nothing while the competition is currently being loaded
        if (!CoreController.getCompetitionRepository().isActive()) {
            CoreController.getCompetitionRepository().loadCompetition(reload, callback);
        }
    }

    /**
     * Chains two repository calls: a non-forced competition load, then the prize load from inside
     * its success callback. Several exits are silent and never reach the caller's callback: a
     * logged-out user, a busy repository, a cached or null competition, an existing claim, or a
     * period end date that is not earlier than the competition end.
     */
    @Override
    public void loadPrizes(final Repository.LoadDataStatusCodeCallback<Prize> callback) {
        // Anonymous users get neither prizes nor a callback.
        if (!CoreController.getCurrentUserRepository().isLoggedIn()) {
            return;
        }

        // The same guard as loadCompetition: a competition load already in flight blocks this call
        // entirely.
        if (CoreController.getCompetitionRepository().isActive()) {
            return;
        }

        // With reload set to false, the repository may answer from stored data; results flagged as
        // cached are ignored by the check inside onLoaded.
        CoreController.getCompetitionRepository().loadCompetition(false,
                                                                 new Repository.LoadModelStatusCodeCallback<Competition>() {
                                                                     @Override
                                                                     public void onLoaded(Competition model, WorkStats<Competition> workStats, List<ErrorModel> errors, boolean cache) {
                                                                         // Only load prizes for a fresh, non-null competition
                                                                         if (!cache && model != null) {
                                                                             // Despite the variable name, this is the
                                                                             // repository's period end date; it is compared with
                                                                             // the competition end date further down.
                                                                             Date lastPrizesDate = CoreController.getCompetitionRepository().getPeriodEndDate();
                                                                             // Holds the repository's period start date; a null
                                                                             // value means the claim check below is skipped.
                                                                             Date lastUserClaimDate = CoreController.getCompetitionRepository().getPeriodStartDate();

                                                                             // Do not continue fetching if the user has already claimed a prize
                                                                             if (lastUserClaimDate != null && !lastUserClaimDate
                                                                                     .before(CoreController.getCompetitionRepository().getStartDate())) {
                                                                                 // The check means "on or after". If the competition
                                                                                 // starts at time T and the period start is T or
                                                                                 // later, the method stops here; a period start one
                                                                                 // day before T passes on to the prize check.
                                                                                 return;
                                                                             }

                                                                             // Do our best to determine if we can load in the prizes right now
                                                                             if (lastPrizesDate == null || lastPrizesDate
                                                                                     .before(CoreController.getCompetitionRepository().getEndDate())) {
                                                                                 // Reached when the period end is unknown, or earlier
                                                                                 // than the competition end (for example, a period
                                                                                 // end at day 5 against a competition end at day 7).
                                                                                 // The stored competition state is reset before
                                                                                 // prizes are requested; a period end equal to or
                                                                                 // after the competition end skips both steps.
                                                                                 CoreController.getCompetitionRepository().resetCompetition();
                                                                                 // The inner callback relays prize results to the
                                                                                 // caller unchanged, cache flag included; only error
                                                                                 // handling adds a step.
                                                                                 CoreController.getCompetitionRepository().loadPrizes(
                                                                                         new Repository.LoadDataStatusCodeCallback<Prize>() {
                                                                                             @Override
                                                                                             public void onLoaded(Prize model, List<ErrorModel> errors, boolean cache) {
                                                                                                 callback.onLoaded(model, errors, cache);
                                                                                             }

                                                                                             @Override
                                                                                             public void onError(List<ErrorModel> errors, int code) {
                                                                                                 // A 403 drops the locally held competition through
                                                                                                 // clearCompetition. The error and its code still
                                                                                                 // reach the caller afterwards.
                                                                                                 if (code == 403) {
                                                                                                     CoreController.getCompetitionRepository().clearCompetition();
                                                                                                 }
                                                                                                 callback.onError(errors, code);
                                                                                             }
                                                                                         });
                                                                             }
                                                                         }
                                                                     }

                                                                     // Failures of the preliminary competition load are
                                                                     // forwarded with their status code, so the caller
                                                                     // can tell them apart from prize errors only by
                                                                     // content.
                                                                     @Override
                                                                     public void onError(List<ErrorModel> errors, int code) {
                                                                         callback.onError(errors, code);
                                                                     }
                                                                 });
    }

    /**
     * Uses the same gating as loadPrizes (logged in, repository idle, fresh non-null competition),
     * without the date checks, and then submits a claim for the given prize. None of the early
     * exits invoke the callback.
     */
    @Override
    public void claimPrize(final Prize model, final Repository.LoadDataStatusCodeCallback<ClaimedPrize> callback) {
        if (!CoreController.getCurrentUserRepository().isLoggedIn()) {
            // do not claim the prize if the user is not authenticated
            return;
        }

        if (CoreController.getCompetitionRepository().isActive()) {
            return;
        }

        // The claim call is nested inside this load's non-cached branch, so a claim is only
        // submitted after a fresh competition has arrived.
        CoreController.getCompetitionRepository().loadCompetition(false,
                                                                 new Repository.LoadModelStatusCodeCallback<Competition>() {
                                                                     @Override
                                                                     public void onLoaded(Competition competition, WorkStats<Competition> workStats, List<ErrorModel> errors, boolean cache) {
                                                                         // Only claim a prize for a fresh, non-null competition
                                                                         if (!cache && competition != null) {

                                                                             // We should have a reference to the competition at this point, we will now attempt to claim a prize
                                                                             CoreController.getCompetitionRepository().claimPrize(model, new Repository.LoadDataStatusCodeCallback<ClaimedPrize>() {
                                                                                 // This model parameter shadows the outer prize
                                                                                 // argument; here it is the ClaimedPrize returned by
                                                                                 // the repository, not the prize that was sent.
                                                                                 @Override
                                                                                 public void onLoaded(ClaimedPrize model, List<ErrorModel> errors, boolean cache) {
                                                                                     // Only a provided claimed prize is recorded
                                                                                     if (model != null) {
                                                                                         // Inform the competition repository that a claim has now been made
                                                                                         CoreController.getCompetitionRepository().refreshCompetition();
                                                                                     }

                                                                                     // The caller is notified after any refresh, even
                                                                                     // when the claim result is null, so errors and the
                                                                                     // cache flag arrive either way.
                                                                                     callback.onLoaded(model, errors, cache);
                                                                                 }

                                                                                 @Override
                                                                                 public void onError(List<ErrorModel> errors, int code) {
                                                                                     // Mirrors the prize-loading path: a 403 clears the
                                                                                     // stored competition before the errors and code are
                                                                                     // handed on.
                                                                                     if (code == 403) {
                                                                                         CoreController.getCompetitionRepository().clearCompetition();
                                                                                     }

                                                                                     callback.onError(errors, code);
                                                                                 }
                                                                             });
                                                                         }
                                                                     }

                                                                     @Override
                                                                     public void onError(List<ErrorModel> errors, int code) {
                                                                     }
                                                                 });
    }
}
