/*
 * Main thread list that builds on the event-filtered list, adding prizes, claimed prizes, a
 * competition, a list of events and a vote animation.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.ClaimedPrize;
import com.belnerex.launchpad.core.models.Competition;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.Prize;
import com.belnerex.launchpad.ui.presenters.contracts.VotePresenterContract;

import java.util.List;

public interface MainThreadListViewContract extends EventThreadListViewContract {
  /**
   * Receives a listener of the vote presenter's AnimationFinishedListener type along with the
   * request to animate.
   */
  void startVoteAnimation(VotePresenterContract.AnimationFinishedListener animationFinishedListener);

  void showPrize(Prize prize);

  /**
   * hidePrize takes the prize itself rather than no argument, so the caller names which prize to
   * hide.
   */
  void hidePrize(Prize prize);

  void showClaimedPrize(ClaimedPrize claimedPoints);

  void showCompetition(Competition competition);

  void showEvents(List<EventModel> events);
}
