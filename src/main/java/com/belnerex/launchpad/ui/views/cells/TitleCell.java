/*
 * Horizontal cell that shows a single title on a white background. setup gives it full-width,
 * wrap-content layout params when none are set yet, plus padding and a background from
 * com.belnerex.pelando.R resources, and setTitle writes the text into the bound title view.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.daimajia.easing.R;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;

public class TitleCell extends BaseXmlBackedLinearLayout {
    /**
     * This id comes from com.daimajia.easing.R, while the other resources here use
     * com.belnerex.pelando.R.
     */
    @Bind(R.id.title)
    TextView title;

    public TitleCell(Context context) {
        super(context);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);

        // Params already set by a parent or caller are kept; only a missing set gets the default.
        if (getLayoutParams() == null) {
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Vertical padding comes from margin_l and horizontal padding from margin_m, applied in
        // setPadding's left, top, right, bottom order.
        int mediumVerticalPadding = getResources().getDimensionPixelSize(com.belnerex.pelando.R.dimen.margin_l);
        int mediumhorizontalPadding = getResources().getDimensionPixelSize(com.belnerex.pelando.R.dimen.margin_m);

        setBackgroundResource(com.belnerex.pelando.R.color.white);
        setPadding(mediumhorizontalPadding, mediumVerticalPadding, mediumhorizontalPadding, mediumVerticalPadding);
        setClipToPadding(false);
    }

    @Override
    protected int getLayoutResource() {
        return com.belnerex.pelando.R.layout.cell_text_title;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.HORIZONTAL;
    }

    public void setTitle(String titleText) {
        title.setText(titleText);
    }
}
