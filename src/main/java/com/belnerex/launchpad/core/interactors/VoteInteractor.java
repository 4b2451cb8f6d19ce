/*
 * Sends a hot or cold vote on a thread to the thread repository and reports the temperature before
 * and after the vote to a listener.
 */
package com.belnerex.launchpad.core.interactors;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.VoteInteractorContract;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.CurrentUserRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.ThreadModelRepositoryContract;

import java.util.List;

public class VoteInteractor implements VoteInteractorContract {
    /**
     * Resolved once, when the interactor is created, and reused for every vote.
     */
    ThreadModelRepositoryContract threadModelRepository = CoreController.getThreadModelRepository();
    CurrentUserRepositoryContract currentUserRepository = CoreController.getCurrentUserRepository();

    @Override
    public void voteThread(final ThreadModel threadModel, final VoteThreadDirection direction,
                           final OnVoteProcessedListener listener) {

        // Saved before the request so the listener can compare the old and new values.
        final double originalTemperature = threadModel.getTemperature();

        // Only HOT maps to true; any other direction is sent as false.
        threadModelRepository.voteThread(threadModel, direction == VoteThreadDirection.HOT,
                new Repository.SubmitModelCallback<ThreadModel>() {
                    @Override
                    public void onSubmitted(ThreadModel model, List<ErrorModel> errors) {
                        // The new temperature is read from the same threadModel that was passed
                        // in, not from the model given to onSubmitted. It therefore differs from
                        // originalTemperature only if that object was changed.
                        listener.onVoteProcessed(
                                threadModel,
                                originalTemperature,
                                threadModel.getTemperature(),
                                direction
                        );
                    }

                    @Override
                    public void onError(List errors) {
                        listener.onVoteFailed(errors);
                    }
                });
    }
}
