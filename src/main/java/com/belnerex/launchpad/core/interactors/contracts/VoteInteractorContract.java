package com.belnerex.launchpad.core.interactors.contracts;

import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;

import java.util.List;

/**
 * This is the interface to the voting logic for ThreadModels.
 */
public interface VoteInteractorContract {

    /**
     * A thread vote is only HOT or COLD. Unlike comment votes, there is no remove direction.
     */
    enum VoteThreadDirection{ HOT, COLD };

    /**
     * Receives the result of a vote.
     */
    interface OnVoteProcessedListener {
        /**
         * The ratings before and after the vote are passed as doubles, along with the direction
         * voted.
         */
        void onVoteProcessed(ThreadModel threadModelRef, double old_rating, double new_rating, VoteThreadDirection dir);
        void onVoteFailed(List<ErrorModel> errors);
    }

    /**
     * Votes on the given thread; the outcome is passed to the listener.
     */
    void voteThread(ThreadModel threadModel, VoteThreadDirection dir, OnVoteProcessedListener onVoteProcessedListener);

}
