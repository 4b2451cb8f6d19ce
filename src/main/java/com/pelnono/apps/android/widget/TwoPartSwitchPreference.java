package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belnerex.pelando.R;

import q.x.m;

/**
 * Switch preference whose left part is clickable separately from the switch
 */

public class TwoPartSwitchPreference extends FixedSwitchPreferenceCompat {
    public interface LeftPartClickListener {
        void onLeftPartClicked(String key);
    }

    public LeftPartClickListener leftPartClickListener;

    public TwoPartSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.style.Preference_TwoPartSwitchPreference);
    }

    /**
     * Does nothing while no listener is set.
     */
    public void onLeftPartClick(View v) {
        if (leftPartClickListener != null) {
            leftPartClickListener.onLeftPartClicked(m);
        }
    }

    @Override
    public void t(m holder) {
        super.t(holder);

        // The row itself is made neither focusable nor clickable, so taps reach the left part's
        // own click listener instead of the whole row.
        holder.a_5.setFocusable(false);
        holder.a_5.setClickable(false);

        View leftPart = holder.z(R.id.two_part_switch_preference_left_part);
        leftPart.setOnClickListener(this::onLeftPartClick);
    }
}
