/*
 * Declares casting and retracting a thread vote with an up flag, plus a nested listener for when
 * an animation finishes.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import com.belnerex.launchpad.core.models.ThreadModel;

public interface VotePresenterContract {

    interface AnimationFinishedListener {
        void onAnimationFinished();
    }

    void castThreadVote(ThreadModel thread, boolean up);
    void retractThreadVote(ThreadModel thread, boolean up);
}
