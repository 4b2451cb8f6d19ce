/*
 * Vertical error row inflated from cell_error; it exposes its text and retry button fields to this
 * package and adds no behaviour of its own.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.pelando.R;

public class ErrorCell extends BaseXmlBackedLinearLayout {

    @Bind(R.id.errorText) TextView errorText;
    @Bind(R.id.retryButton) Button retryButton;

    @Override
    protected void setup(Context context) {
        super.setup(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_error;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.VERTICAL;
    }

    /**
     * The constructor is protected and passes a null context to the base class.
     */
    protected ErrorCell() {
        super(null);
    }
}
