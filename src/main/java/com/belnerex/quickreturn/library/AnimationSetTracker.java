package com.belnerex.quickreturn.library;

import com.nineoldandroids.animation.Animator;

public abstract class AnimationSetTracker implements Animator.AnimatorListener {

    int activeCount = 0;

    @Override
    public void a(Animator animation) {
        activeCount += 1;
    }

    @Override
    public void b(Animator animation) {
        // Undoes one count from a. At zero or below it resets to 0 and fires onAllAnimationsEnded,
        // even on surplus calls.
        activeCount -= 1;

        if (activeCount <= 0) {
            activeCount = 0;
            onAllAnimationsEnded();
        }
    }

    @Override
    public void c(Animator animation) { }

    @Override
    public void d(Animator animation) { }

    abstract public void onAllAnimationsEnded();

}
