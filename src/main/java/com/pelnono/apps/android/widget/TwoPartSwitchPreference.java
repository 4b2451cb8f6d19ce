/*
 * Splits a switch preference row so taps on its left part report the preference key through a
 * listener, while the row as a whole stops responding to taps.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belnerex.pelando.R;

import androidx.preference.PreferenceViewHolder;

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

    public void onLeftPartClick(View v) {
        if (leftPartClickListener != null) {
            leftPartClickListener.onLeftPartClicked(getKey());
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The row is made non-focusable and non-clickable so a tap on the left part is not also
        // taken as a tap on the whole preference; the click listener is set again on every bind
        // because rows are reused.
        holder.itemView.setFocusable(false);
        holder.itemView.setClickable(false);

        View leftPart = holder.findViewById(R.id.two_part_switch_preference_left_part);
        leftPart.setOnClickListener(this::onLeftPartClick);
    }
}
