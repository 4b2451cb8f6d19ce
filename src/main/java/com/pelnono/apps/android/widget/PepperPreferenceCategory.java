/*
 * Removes the horizontal padding from the container that holds a preference category's title,
 * after the normal binding has run, and otherwise behaves as a standard PreferenceCategory.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;

import androidx.preference.PreferenceViewHolder;

/**
 * Preference category whose title row has no horizontal padding
 */

public class PepperPreferenceCategory extends PreferenceCategory {

    public PepperPreferenceCategory(Context context) {
        super(context);
    }

    public PepperPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PepperPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PepperPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // The superclass binds first, so the padding set below overrides whatever the layout or
        // the superclass applied to that row.
        super.onBindViewHolder(holder);

        // The padding goes on the title's parent, not on the TextView itself; a layout without an
        // android.R.id.title view, or whose title parent is not a View, is left untouched.
        TextView titleText = (TextView) holder.itemView.findViewById(android.R.id.title);
        if (titleText != null)
        {
            ViewParent titleView = titleText.getParent();

            if (titleView instanceof View)
            {
                View view_ = (View)titleView;
                view_.setPadding(0, view_.getPaddingTop(), 0, view_.getPaddingBottom());
            }
        }
    }
}
