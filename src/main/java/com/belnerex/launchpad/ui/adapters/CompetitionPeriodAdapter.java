/*
 * Spinner adapter for competition periods. Its constructor hands every argument straight to
 * BaseSpinnerAdapter, and its only own work is labelling each cell.
 */
package com.belnerex.launchpad.ui.adapters;

import android.content.Context;

import com.belnerex.launchpad.core.models.CompetitionPeriod;
import com.belnerex.launchpad.ui.adapters.base.BaseSpinnerAdapter;
import com.belnerex.launchpad.ui.views.cells.SpinnerCell;
import com.belnerex.launchpad.ui.views.widgets.spinner.base.SpinnerWidget;

/**
 * An adapter for competition periods
 */
public class CompetitionPeriodAdapter extends BaseSpinnerAdapter<CompetitionPeriod> {

    public CompetitionPeriodAdapter(Class<CompetitionPeriod> itemClass, Context context, String defaultText, SpinnerWidget.SpinnerStyle spinnerStyle, boolean noSelectionOption) {
        super(itemClass, context, defaultText, spinnerStyle, noSelectionOption);
    }

    @Override
    public void bindSpinnerCell(SpinnerCell cell, Context context, CompetitionPeriod competitionPeriod) {
        // The label comes from getPeriod on the model, whereas HottestPeriodAdapter uses getName.
        cell.setSpinnerText(competitionPeriod.getPeriod());
    }
}
