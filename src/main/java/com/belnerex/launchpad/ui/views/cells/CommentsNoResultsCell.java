/*
 * A vertical layout whose contents come from the cell_comments_no_results layout, with full width
 * and content height unless params were already set.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.widget.LinearLayout;

import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.pelando.R;

public class CommentsNoResultsCell extends BaseXmlBackedLinearLayout {

    public CommentsNoResultsCell(final Context context) {
        super(context);
    }

    @Override
    protected void setup(final Context context) {
        super.setup(context);

        // Default params are made only when none exist. Params already present must be
        // LinearLayout params because of the cast.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) getLayoutParams();
        if (ll == null) {
            ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            setLayoutParams(ll);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_comments_no_results;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.VERTICAL;
    }

}
