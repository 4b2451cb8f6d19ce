/*
 * Presents the main thread-list screen, built on the filtered list presenter. Each load runs the
 * inherited list load, applies the current type and topic filter on the view and refreshes
 * configuration without forcing it. It then fires independent requests for the competition, a
 * pending prize and events, whose callbacks update the view. Showing and claiming a prize go
 * through the view's vote animation, with the real view change made in the animation's finished
 * listener, and openPrizeUrl routes to a claimed prize's button URL.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.CompetitionInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.EventModelInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.PinnedThreadsInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.ThreadModelListInteractorContract;
import com.belnerex.launchpad.core.models.ClaimedPrize;
import com.belnerex.launchpad.core.models.Competition;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.Prize;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.presenters.contracts.VotePresenterContract;
import com.belnerex.launchpad.ui.views.contracts.MainThreadListViewContract;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;

import java.util.List;

import ollie.WorkStats;

public class MainThreadListPresenter extends FilteredThreadModelListPresenter {

    private CompetitionInteractorContract competitionInteractor;
    private EventModelInteractorContract eventModelInteractor;
    /**
     * This is the same view object passed to the superclass, kept under the main-list contract
     * type for the competition, prize and event methods.
     */
    private MainThreadListViewContract view6;

    public MainThreadListPresenter(
            LoaderManager manager,
            MainThreadListViewContract view,
            ThreadModelListInteractorContract threadListInteractor,
            PinnedThreadsInteractorContract pinnedThreadsInteractor,
            CompetitionInteractorContract competitionInteractor,
            EventModelInteractorContract eventModelInteractor,
            Context context,
            String identifier,
            int loaderId) {

        super(manager, view, threadListInteractor, pinnedThreadsInteractor, context, identifier, loaderId);

        this.view6 = view;
        this.competitionInteractor = competitionInteractor;
        this.eventModelInteractor = eventModelInteractor;

    }

    @Override
    public void load(Context context, boolean reset) {
        // The superclass chain starts the thread-list load first. The filter is applied afterwards
        // using the threadType and threadTopic visible from the superclass.
        super.load(context, reset);

        view6.applyThreadFilter(reset, threadType, threadTopic);

        CoreController.getConfigurationRepository().refreshConfiguration(false, context);

        // Competition errors are ignored, so the view is not called when the competition fails to
        // load.
        competitionInteractor.loadCompetition(false,
                new Repository.LoadModelStatusCodeCallback<Competition>() {
                    @Override
                    public void onLoaded(Competition data, WorkStats<Competition> stats, List<ErrorModel> errors, boolean isCached) {
                        view6.showCompetition(data);
                    }

                    @Override
                    public void onError(List<ErrorModel> errors, int statusCode) {
                    }
                });

        // The "seen" event is tracked and the prize shown only when a prize comes back; a null
        // result or an error does nothing.
        competitionInteractor.loadPrizes(new Repository.LoadDataStatusCodeCallback<Prize>() {
            @Override
            public void onLoaded(Prize data, List<ErrorModel> errors, boolean isCached) {
                if (data != null) {
                    ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.COMPETITION, "seen");
                    showPrize(data);
                }
            }

            @Override
            public void onError(List<ErrorModel> errors, int statusCode) {
            }
        });

        // Events follow this load's reset flag, whereas the competition call always passes false.
        eventModelInteractor.loadEvents(context, reset, new Repository.LoadModelListCallback<EventModel>() {
            @Override
            public void onLoaded(List<EventModel> data, WorkStats<EventModel> stats, List<ErrorModel> errors, boolean isCached) {
                view6.showEvents(data);
            }

            @Override
            public void onError(List<ErrorModel> error) {

            }
        });
    }

    /**
     * The prize appears only after the vote animation finishes, so the view must invoke the
     * listener for the prize to be displayed.
     */
    protected void showPrize(final Prize prize) {
        view6.startVoteAnimation(new VotePresenterContract.AnimationFinishedListener() {
            @Override
            public void onAnimationFinished() {
                view6.showPrize(prize);
            }
        });
    }

    public void claimPrize(final Prize prize) {
        // A null claimed prize counts as a failure: it is tracked as a claim error and the prize
        // is hidden, the same outcome as onError. In both cases the view change waits for the vote
        // animation to finish.
        competitionInteractor.claimPrize(prize, new Repository.LoadDataStatusCodeCallback<ClaimedPrize>() {
            @Override
            public void onLoaded(final ClaimedPrize claimedPrize, List<ErrorModel> errors, boolean isCached) {
                view6.startVoteAnimation(new VotePresenterContract.AnimationFinishedListener() {
                    @Override
                    public void onAnimationFinished() {
                        if (claimedPrize == null) {
                            ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.COMPETITION,
                                    "claim", "error");
                            view6.hidePrize(prize);
                        } else {
                            ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.COMPETITION,
                                    "claim", "success");
                            view6.showClaimedPrize(claimedPrize);
                        }
                    }
                });
            }

            @Override
            public void onError(List<ErrorModel> errors, int statusCode) {
                // On error the failure is tracked immediately, before the animation starts, while
                // the success path tracks only after the animation finishes.
                ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.COMPETITION,
                        "claim", "error");
                view6.startVoteAnimation(new VotePresenterContract.AnimationFinishedListener() {
                    @Override
                    public void onAnimationFinished() {
                        view6.hidePrize(prize);
                    }
                });
            }
        });
    }

    public void openPrizeUrl(ClaimedPrize prize) {
        // A null listener is passed, so nothing runs when the animation ends. Routing starts
        // straight away using the context from the superclass.
        view6.startVoteAnimation(null);
        AppRouter.routeUrl(prize.getButtonUrl(), getContext());
    }
}
