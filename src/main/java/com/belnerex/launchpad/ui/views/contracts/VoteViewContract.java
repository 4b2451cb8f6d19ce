/*
 * Voting contract that shows or hides buttons, highlights up, down or none, shows counts with a
 * direction, and animates a vote.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.interactors.contracts.VoteInteractorContract;
import com.belnerex.launchpad.ui.presenters.contracts.VotePresenterContract;
import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

public interface VoteViewContract extends MessageableViewContract {
  void showVoteButtons();

  /**
   * Up and down counts arrive as doubles, together with the vote direction.
   */
  void showVoteResult(double ups, double downs, VoteInteractorContract.VoteThreadDirection voteThreadDirection);

  /**
   * Takes an int action, the direction, and a listener of the presenter's
   * AnimationFinishedListener type.
   */
  void animateVote(int action, VoteInteractorContract.VoteThreadDirection voteThreadDirection, VotePresenterContract.AnimationFinishedListener animationFinishedListener);

  void hideVoteButtons();

  void showUpvoteHighlight();

  void showDownvoteHighlight();

  void clearVoteHighlight();
}
