package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

/**
 * The vote bar of an answer to an ask thread, as its presenter drives it.
 */
public interface AskCommentMetaViewContract extends MessageableViewContract {
    void setVoteValue(int value);

    void setVotingEnabled(boolean enabled);

    void showVoteProgress();

    void hideVoteProgress();

    void showVoteUpSelected();

    void showVoteUpUnselected();

    void showAnswerMarker();

    void showVotedUp();

    void showVotedDown();

    void showNotVoted();

    void showLoginRequired();
}
