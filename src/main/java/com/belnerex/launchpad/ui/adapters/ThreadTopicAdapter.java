/*
 * Fills spinner cells with each thread topic's short name and hands the placeholder, style and
 * search-icon settings to the list spinner base.
 */
package com.belnerex.launchpad.ui.adapters;

import android.content.Context;

import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.ui.adapters.base.ListSpinnerAdapter;
import com.belnerex.launchpad.ui.views.cells.SpinnerCell;
import com.belnerex.launchpad.ui.views.widgets.spinner.base.ListSpinnerWidget;

public class ThreadTopicAdapter extends ListSpinnerAdapter<ThreadTopic> {
	public ThreadTopicAdapter(String placeholderText,
							  ListSpinnerWidget.SpinnerStyle style,
							  boolean showSearchIcon) {
		super(placeholderText, style, showSearchIcon);
	}

	@Override
	public void bindCell(SpinnerCell cell, Context context, ThreadTopic item) {
		// A null topic skips the call and leaves the cell's text unchanged.
		if (item != null) {
			cell.setSpinnerText(item.getShortName());
		}
	}
}
