/*
 * Spinner adapter for hottest periods. It passes all constructor arguments to BaseSpinnerAdapter
 * and only labels each cell itself.
 */
package com.belnerex.launchpad.ui.adapters;

import android.content.Context;

import com.belnerex.launchpad.core.models.HottestPeriod;
import com.belnerex.launchpad.ui.adapters.base.BaseSpinnerAdapter;
import com.belnerex.launchpad.ui.views.cells.SpinnerCell;
import com.belnerex.launchpad.ui.views.widgets.spinner.base.SpinnerWidget;

/**
 * An adapter for hottest periods
 */
public class HottestPeriodAdapter extends BaseSpinnerAdapter<HottestPeriod> {

    public HottestPeriodAdapter(Class<HottestPeriod> itemClass, Context context, String defaultText, SpinnerWidget.SpinnerStyle spinnerStyle, boolean noSelectionOption) {
        super(itemClass, context, defaultText, spinnerStyle, noSelectionOption);
    }

    @Override
    public void bindSpinnerCell(SpinnerCell cell, Context context, HottestPeriod period) {
        // Each option's label is the period's name from getName.
        cell.setSpinnerText(period.getName());
    }
}
