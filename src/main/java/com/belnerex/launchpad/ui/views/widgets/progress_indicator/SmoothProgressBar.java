/*
 * Progress strip built on the library SmoothProgressBar that replaces its indeterminate drawable
 * in every constructor with a four-colour, mirrored, decelerating SmoothProgressDrawable. It also
 * fades the whole view in and out around the library's progressive start and stop. The fades
 * animate the view's alpha property on a quint ease-out curve and start just before the superclass
 * call, so both animations run together.
 */
package com.belnerex.launchpad.ui.views.widgets.progress_indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.nineoldandroids.animation.ObjectAnimator;
import com.belnerex.pelando.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

/**
 * Better "indeterminate" progress indicator that overwrites its own definition with our stylized tint choices.
 */
public class SmoothProgressBar extends fr.castorflex.android.smoothprogressbar.SmoothProgressBar {

    final float restingAlpha = 0.8f;
    /**
     * Alpha that progressiveStart fades to; progressiveStop fades to 0 instead.
     */
    final float fullAlpha = 1f;

    public SmoothProgressBar(Context context) {
        super(context);
        setup(context);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * Set up the progress control.
     */
    protected void setup(Context context) {

        // progressiveStart(true) makes the bars grow in when started, and
        // DecelerateInterpolator(2) slows down more sharply than the default factor of 1.
        setIndeterminateDrawable(new SmoothProgressDrawable.Builder(context)
                .colors(new int[]{
                        context.getResources().getColor(R.color.refresh_1),
                        context.getResources().getColor(R.color.refresh_2),
                        context.getResources().getColor(R.color.refresh_3),
                        context.getResources().getColor(R.color.refresh_4)
                }).progressiveStart(true).interpolator(new DecelerateInterpolator(2)).mirrorMode(true).reversed(false).build());
    }

    @Override public void progressiveStart() {
        // The easing duration given to Glider and the animator's own duration are both 800 ms, so
        // the eased curve spans the whole fade.
        Glider.glide(Skill.QuintEaseOut, 800, ObjectAnimator.ofFloat(this, "alpha", fullAlpha)).setDuration(800).start();
        super.progressiveStart();
    }

    @Override public void progressiveStop() {
        // Fading out takes 1000 ms, 200 ms longer than fading in, and ends fully transparent.
        Glider.glide(Skill.QuintEaseOut, 1000, ObjectAnimator.ofFloat(this, "alpha", 0f)).setDuration(1000).start();
        super.progressiveStop();
    }
}
