package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

/**
 * The switch preference of the settings screens, built in code or from a style.
 */
public class FixedSwitchPreferenceCompat extends SwitchPreferenceCompat {

    public FixedSwitchPreferenceCompat(Context context) {
        super(context);
    }

    public FixedSwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedSwitchPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
