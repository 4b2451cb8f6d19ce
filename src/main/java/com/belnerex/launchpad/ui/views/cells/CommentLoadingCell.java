/*
 * A frame with full width and content height, a white background, and contents inflated from the
 * cell_comment_loading layout.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.widget.LinearLayout;

import com.belnerex.launchpad.ui.views.base.BaseXmlBackedFrameLayout;
import com.belnerex.pelando.R;

public class CommentLoadingCell extends BaseXmlBackedFrameLayout {

    public CommentLoadingCell(final Context context) {
        super(context);
    }

    @Override
    protected void setup(final Context context) {
        super.setup(context);

        setBackgroundColor(getResources().getColor(R.color.white));
        // These LinearLayout params replace any params already set on the frame.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_comment_loading;
    }

}
