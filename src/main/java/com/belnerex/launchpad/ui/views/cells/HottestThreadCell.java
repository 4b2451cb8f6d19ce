/*
 * Adapts ThreadCell for the hottest-threads list. The cell is built with the HOTTEST_LIST widget
 * style, hides the description and the voucher widget, and binds its meta with a true flag. After
 * the base setup it sizes itself to a fixed width and full height, pins the meta to the bottom and
 * lets the content fill the space above.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.ui.util.WidgetStyle;
import com.belnerex.pelando.R;

public class HottestThreadCell extends ThreadCell {

    public HottestThreadCell(Context context) {
        super(context, WidgetStyle.HOTTEST_LIST);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);

        setupLayout();
    }

    @Override
    protected void setupMeta(ThreadModel thread, SortOrder currentSort) {
        if(threadCellMeta != null) {
            threadCellMeta.bindThread(thread, currentSort, true, screen);
        }
    }

    @Override
    protected void setupTextViews(ThreadModel thread) {
        super.setupTextViews(thread);

        //No Description on hottest cells
        if(descriptionLabel != null) {
            descriptionLabel.setVisibility(GONE);
        }
    }

    @Override
    protected void setupVoucherWidgets(ThreadModel thread) {
        // Replaces the base voucher setup entirely, so the widget is hidden whatever the thread
        // holds.
        if(voucherCodeWidget != null) {
            voucherCodeWidget.setVisibility(GONE);
        }
    }

    protected void setupLayout() {
        //Set width of cell
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.hottest_thread_cell_width), ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        //Update layout of content inside
        RelativeLayout.LayoutParams cellContentParams = (RelativeLayout.LayoutParams) cellContent.getLayoutParams();
        cellContentParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        cellContentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The content spans from the top edge down to the top of the meta view.
        cellContentParams.addRule(RelativeLayout.ABOVE, threadCellMeta.getId());

        //Lock meta to bottom of content
        RelativeLayout.LayoutParams metaParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        metaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if(threadCellMeta != null) {
            threadCellMeta.setLayoutParams(metaParams);
        }

        //Set title text size
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_title_hottest));
    }
}
