/*
 * Spinner widget for CompetitionPeriod values whose only own work is supplying its adapter. Every
 * constructor passes straight to SpinnerWidget, which decides when createAdapter runs. The adapter
 * receives the CompetitionPeriod class and this view's context along with the label, style and
 * placeholder flag it is given.
 */
package com.belnerex.launchpad.ui.views.widgets.spinner;

import android.content.Context;
import android.util.AttributeSet;

import com.belnerex.launchpad.core.models.CompetitionPeriod;
import com.belnerex.launchpad.ui.adapters.CompetitionPeriodAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseSpinnerAdapter;
import com.belnerex.launchpad.ui.views.widgets.spinner.base.SpinnerWidget;

/**
 * A SpinnerWidget extension that displays CompetitionPeriod objects.
 */
public class CompetitionPeriodSpinnerWidget extends SpinnerWidget<CompetitionPeriod> {

    public CompetitionPeriodSpinnerWidget(Context context) {
        super(context);
    }

    public CompetitionPeriodSpinnerWidget(Context context, int styleRes) {
        super(context, styleRes);
    }

    public CompetitionPeriodSpinnerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompetitionPeriodSpinnerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CompetitionPeriodSpinnerWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds a new adapter on every call rather than reusing one, passing the caller's label,
     * style and placeholder choice through unchanged.
     */
    @Override public BaseSpinnerAdapter<CompetitionPeriod> createAdapter(String label, SpinnerStyle spinnerStyle, boolean showPlaceholder) {
        return new CompetitionPeriodAdapter(CompetitionPeriod.class, getContext(), label, spinnerStyle, showPlaceholder);
    }
}
