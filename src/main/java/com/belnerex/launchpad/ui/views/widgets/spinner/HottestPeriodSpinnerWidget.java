/*
 * Spinner widget for HottestPeriod values that adds nothing but its adapter. Every constructor
 * forwards to SpinnerWidget, which calls createAdapter, and the adapter is handed the
 * HottestPeriod class and this view's context together with the label, style and placeholder flag.
 */
package com.belnerex.launchpad.ui.views.widgets.spinner;

import android.content.Context;
import android.util.AttributeSet;

import com.belnerex.launchpad.core.models.HottestPeriod;
import com.belnerex.launchpad.ui.adapters.HottestPeriodAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseSpinnerAdapter;
import com.belnerex.launchpad.ui.views.widgets.spinner.base.SpinnerWidget;

public class HottestPeriodSpinnerWidget extends SpinnerWidget<HottestPeriod> {


    public HottestPeriodSpinnerWidget(Context context) {
        super(context);
    }

    public HottestPeriodSpinnerWidget(Context context, int styleRes) {
        super(context, styleRes);
    }

    public HottestPeriodSpinnerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HottestPeriodSpinnerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HottestPeriodSpinnerWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns a fresh adapter on each call; label, style and placeholder flag pass through
     * unchanged.
     */
    @Override public BaseSpinnerAdapter<HottestPeriod> createAdapter(String label, SpinnerStyle spinnerStyle, boolean showPlaceholder) {
        return new HottestPeriodAdapter(HottestPeriod.class, getContext(), label, spinnerStyle, showPlaceholder);
    }
}
