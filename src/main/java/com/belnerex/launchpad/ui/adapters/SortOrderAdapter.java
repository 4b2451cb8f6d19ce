/*
 * Fills spinner cells with sort order names and passes the placeholder text, style and search-icon
 * flag straight to the list spinner base.
 */
package com.belnerex.launchpad.ui.adapters;

import android.content.Context;

import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.ui.adapters.base.ListSpinnerAdapter;
import com.belnerex.launchpad.ui.views.cells.SpinnerCell;
import com.belnerex.launchpad.ui.views.widgets.spinner.base.ListSpinnerWidget;

/**
 * Adapter used to draw the sort order spinner
 */
public class SortOrderAdapter extends ListSpinnerAdapter<SortOrder> {
	public SortOrderAdapter(String placeholderText,
							ListSpinnerWidget.SpinnerStyle style,
							boolean showSearchIcon) {
		super(placeholderText, style, showSearchIcon);
	}

	@Override
	public void bindCell(SpinnerCell cell, Context context, SortOrder sortOrder) {
		// A null sort order skips the call, which leaves the cell's text unchanged.
		if (sortOrder != null) {
			cell.setSpinnerText(sortOrder.getName());
		}
	}
}
