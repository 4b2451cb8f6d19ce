package com.belnerex.quickreturn.library;

import com.nineoldandroids.animation.Animator;

public abstract class AnimationSetTracker implements Animator.AnimatorListener {

    int activeCount = 0;

    @Override
    public void onAnimationStart(Animator animation) {
        activeCount += 1;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Undoes one count from onAnimationStart. At zero or below it resets to 0 and fires onAllAnimationsEnded,
        // even on surplus calls.
        activeCount -= 1;

        if (activeCount <= 0) {
            activeCount = 0;
            onAllAnimationsEnded();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationRepeat(Animator animation) { }

    abstract public void onAllAnimationsEnded();

}
