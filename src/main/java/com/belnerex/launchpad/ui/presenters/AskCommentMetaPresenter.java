/*
 * Drives the vote and reply controls of one comment shown under a question, turning comment fields
 * into view calls and sending votes through the comment interactor. updateUserComment redraws the
 * controls from the model. updateCommentState and setCommentFlag pick a vote direction from the
 * comment's previous vote and pass it to submitVote. submitVote checks login, shows progress and
 * reports the interactor's result back to the view. The presenter keeps no state beyond the view
 * and interactor fixed at construction.
 */
package com.belnerex.launchpad.ui.presenters;

import android.util.Log;

import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.CommentInteractorContract;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.presenters.contracts.AskCommentMetaPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.contracts.AskCommentMetaViewContract;
import com.belnerex.launchpad.ui.views.listeners.ReplyToCommentListener;
import com.belnerex.launchpad.utils.AnalyticsHelper;

import java.util.List;

public class AskCommentMetaPresenter implements AskCommentMetaPresenterContract {

    private static final String TAG = AskCommentMetaPresenter.class.getSimpleName();

    final AskCommentMetaViewContract view;

    final CommentInteractorContract interactor;

    public AskCommentMetaPresenter(AskCommentMetaViewContract view, CommentInteractorContract interactor) {

        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void updateUserComment(User user, Comment comment, boolean isCommentSelected) {

        view.hideVoteProgress();
        // A missing vote value is drawn as 0, so a comment that has never been counted shows a
        // zero score instead of failing on unboxing.
        view.setVoteValue(comment.getVoteValue() != null ? comment.getVoteValue() : 0);

        if (isCommentSelected) {
            view.showVoteUpSelected();
        } else {
            view.showVoteUpUnselected();
        }

        // Comparing with objectsEqual against true treats a null isAnswer as false. Answer
        // comments get the marker and leave the voting-enabled state untouched, while any other
        // comment has voting enabled only while it is selected.
        if (ObjectHelpers.objectsEqual(comment.isAnswer(), true)) {
            view.showAnswerMarker();
        } else {
            view.setVotingEnabled(isCommentSelected);
        }

        // The sign of the previous vote picks the marker: 3 gives voted up, -1 gives voted down,
        // and 0 or null gives not voted.
        if (comment.getPreviousVote() != null && comment.getPreviousVote() > 0) {
            view.showVotedUp();
        } else if (comment.getPreviousVote() != null && comment.getPreviousVote() < 0) {
            view.showVotedDown();
        } else {
            view.showNotVoted();
        }
    }

    @Override
    public void updateCommentState(Comment comment, boolean propagateUpdate){

        if(comment != null) {
            // Works as a toggle: a previous vote of exactly 0 sends UP, and any other value, such
            // as 1 from an earlier up vote or -1 from a down vote, sends REMOVE, which clears the
            // existing vote.
            submitVote(comment,
                    ObjectHelpers.objectsEqual(comment.getPreviousVote(), 0) ? CommentInteractorContract.VoteAnswerDirection.UP : CommentInteractorContract.VoteAnswerDirection.REMOVE,
                    propagateUpdate);
        } else {
            Log.e(TAG, "Can't vote on comment. Null object reference on Comment object.");
        }
    }

    @Override
    public void setCommentFlag(Comment comment, boolean propagateUpdate){

        if(comment != null) {

            // Same toggle as updateCommentState but for the down direction: a previous vote of 0
            // sends DOWN, and anything else sends REMOVE.
            submitVote(comment,
                    ObjectHelpers.objectsEqual(comment.getPreviousVote(), 0) ? CommentInteractorContract.VoteAnswerDirection.DOWN : CommentInteractorContract.VoteAnswerDirection.REMOVE,
                    propagateUpdate);

        } else {
            Log.e(TAG, "Can't vote on comment. Null object reference on Comment object.");
        }
    }

    @Override
    public void bindReplyListener(Comment comment, ReplyToCommentListener listener) {

        if(comment != null && listener != null) {

            // Login is checked only after both arguments are known to be non-null; a logged-out
            // user gets the login prompt and the listener is never called.
            if (CoreController.getCurrentUserRepository().isLoggedIn()) {

                // The reply event is recorded before the comment is handed to the listener.
                ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.COMMENTS, "reply");

                listener.onReplyRequested(comment);

            } else {

                view.showLoginRequired();
            }

        } else {
            Log.e(TAG, "Can't reply to comment. Null object reference on Comment object or Listener object.");
        }
    }


    /**
     * @param comment The comment that the user is voting on
     * @param direction The direction that the user has chosen to act. (i.e., Up vote, down vote, clear vote)
     * @param propagateUpdate Boolean on whether or not the view should be visibly updated
     */
    private void submitVote(final Comment comment, final CommentInteractorContract.VoteAnswerDirection direction, final boolean propagateUpdate) {

        // Logged-out users are stopped before any progress is shown or any request is sent, so no
        // progress indicator is started for a vote that never goes out.
        if (!CoreController.getCurrentUserRepository().isLoggedIn()) {

            // show login required
            view.showLoginRequired();

            return;
        }

        view.showVoteProgress();

        // The callback runs later and captures direction and propagateUpdate, so the markers are
        // drawn from the requested direction, not from the returned resultComment.
        interactor.voteComment(comment, direction, new Repository.SubmitModelCallback<Comment>() {

            @Override
            public void onError(List<ErrorModel> errors) {

                view.hideVoteProgress();

                // show errors
                view.showErrors(errors, FlashMessage.Style.ERROR);
            }

            @Override
            public void onSubmitted(Comment resultComment, List<ErrorModel> warnings) {

                // With propagateUpdate false, progress and markers are not touched here; the
                // warnings below are shown either way.
                if(propagateUpdate) {

                    view.hideVoteProgress();

                    if(direction == CommentInteractorContract.VoteAnswerDirection.UP) {
                        view.showVotedUp();
                    } else if (direction == CommentInteractorContract.VoteAnswerDirection.DOWN){
                        view.showVotedDown();
                    } else {

                        // REMOVE reaches this branch, which clears both vote markers.
                        view.showNotVoted();
                    }
                }

                // show warnings
                view.showErrors(warnings, FlashMessage.Style.WARNING);
            }
        });
    }
}
