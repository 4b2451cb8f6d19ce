/*
 * Shows a text item inside an overflowed cell, inflated from cell_text_menu. getCellText exposes
 * the bound view so callers can style it beyond setting its text.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;

import com.belnerex.launchpad.ui.views.cells.base.OverflowedCell;
import com.belnerex.pelando.R;

public class TextMenuCell extends OverflowedCell {
    @Bind(R.id.cell_text) TextView cellText;

    public TextMenuCell(Context context) {
        super(context);
    }

    public void setCellText(String text) {
        cellText.setText(text);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_text_menu;
    }

    public TextView getCellText() {
        return cellText;
    }
}
