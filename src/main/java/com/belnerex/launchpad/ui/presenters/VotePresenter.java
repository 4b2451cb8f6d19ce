/*
 * Handles voting on a thread from a view. castThreadVote and retractThreadVote both go through
 * vote, with HOT and COLD respectively. vote shows an error for the first check that fails: the
 * thread must be voteable, must not already have a vote, and the user must be signed in. Otherwise
 * it resets the vote highlights, runs an animation of length 250, and only once that finishes
 * sends the vote through the interactor. The result listener logs analytics under the category for
 * the screen given at construction, then shows either the vote result or the errors.
 */
package com.belnerex.launchpad.ui.presenters;

import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.VoteInteractorContract;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.presenters.contracts.VotePresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.contracts.VoteViewContract;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

import java.util.Arrays;
import java.util.List;

public class VotePresenter implements VotePresenterContract {

    VoteViewContract view;
    VoteInteractorContract interactor;
    /**
     * The screen picks the analytics event category for vote outcomes.
     */
    AppRouter.Screens screen;

    public VotePresenter(final VoteViewContract view, final VoteInteractorContract interactor, final AppRouter.Screens screen) {
        this.view = view;
        this.interactor = interactor;
        this.screen = screen;
    }

    @Override
    public void castThreadVote(final ThreadModel threadModel, final boolean showResult) {
        vote(threadModel, VoteInteractorContract.VoteThreadDirection.HOT, showResult);
    }

    @Override
    public void retractThreadVote(final ThreadModel threadModel, final boolean showResult) {
        // Retracting follows the same path as casting, only with the COLD direction.
        vote(threadModel, VoteInteractorContract.VoteThreadDirection.COLD, showResult);
    }

    protected void vote(final ThreadModel model, final VoteInteractorContract.VoteThreadDirection direction, final boolean showResult) {
        // A null or non-voteable model ends here with the not-voteable message.
        if(model != null && model.isVoteable()) {
            // Any recorded previous vote blocks a new one with the already-voted message.
            if(model.getPreviousVote() == null) {
                // A signed-out user gets the not-logged-in errors and no vote is sent.
                if(CoreController.getCurrentUserRepository().getCurrentUser() == null) {
                    view.showErrors(CoreController.getNotLoggedInErrors(), FlashMessage.Style.ERROR);
                } else {
                    view.showVoteButtons();
                    view.clearMessages();
                    view.clearVoteHighlight();
                    view.showDownvoteHighlight();
                    // The interactor call sits inside the animation's finish callback, so the
                    // request starts only after the animation ends.
                    view.animateVote(250, direction, new AnimationFinishedListener() {
                        @Override
                        public void onAnimationFinished() {
                            interactor.voteThread(model, direction, new VoteInteractorContract.OnVoteProcessedListener() {
                                @Override
                                public void onVoteProcessed(ThreadModel model, double hot, double cold, VoteInteractorContract.VoteThreadDirection direction) {
                                    // The analytics label uses the direction passed back by the
                                    // interactor, "hot" or "cold".
                                    ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.getEventCategory(screen), "vote success", direction == VoteInteractorContract.VoteThreadDirection.HOT ? "hot" : "cold");

                                    // When showResult is false, a success only logs analytics and
                                    // leaves the buttons and highlights as they were set before
                                    // the animation.
                                    if(showResult) {
                                        view.hideVoteButtons();
                                        view.showVoteResult(cold, hot, direction);
                                        view.showDownvoteHighlight();
                                    }
                                }

                                @Override
                                public void onVoteFailed(List<ErrorModel> errors) {
                                    // The failure callback carries no direction, so the label uses
                                    // the direction vote was called with.
                                    ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.getEventCategory(screen), "vote error", direction == VoteInteractorContract.VoteThreadDirection.HOT ? "hot" : "cold");
                                    view.showUpvoteHighlight();
                                    view.showErrors(errors, FlashMessage.Style.ERROR);
                                }
                            });
                        }
                    });
                }
            } else {
                // The message comes from a string resource and is wrapped as a single ErrorModel
                // whose other fields are null.
                view.showErrors(Arrays.asList(new ErrorModel(null, CoreController.getContext().getString(R.string.already_voted_error), null)), FlashMessage.Style.ERROR);
            }
        } else {
            view.showErrors(Arrays.asList(new ErrorModel(null, CoreController.getContext().getString(R.string.not_voteable_error), null)), FlashMessage.Style.ERROR);
        }
    }

}
