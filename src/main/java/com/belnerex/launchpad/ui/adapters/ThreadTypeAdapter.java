/*
 * Fills spinner cells with each thread type's short name. Only the placeholder, style and
 * search-icon flag reach the list spinner base.
 */
package com.belnerex.launchpad.ui.adapters;

import android.content.Context;

import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.ui.adapters.base.ListSpinnerAdapter;
import com.belnerex.launchpad.ui.views.cells.SpinnerCell;
import com.belnerex.launchpad.ui.views.widgets.spinner.base.ListSpinnerWidget;

public class ThreadTypeAdapter extends ListSpinnerAdapter<ThreadType> {
	public ThreadTypeAdapter(Class<ThreadType> itemClass,
							 Context context,
							 String placeholderText,
							 ListSpinnerWidget.SpinnerStyle style,
							 boolean showSearchIcon) {
		super(placeholderText, style, showSearchIcon);
	}

	@Override
	public void bindCell(SpinnerCell cell, Context context, ThreadType item) {
		// A null thread type skips the call, so the cell keeps its current text.
		if (item != null) {
			cell.setSpinnerText(item.getShortName());
		}
	}
}
