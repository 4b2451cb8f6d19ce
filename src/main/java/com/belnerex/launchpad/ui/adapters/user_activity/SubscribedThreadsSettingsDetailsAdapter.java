/*
 * Adapter that fills a user-activity settings list with subscribed threads. The base class asks it
 * which overflow cell to build, which ribbon text to show and which menu resource to use, then
 * calls bindCell for each row to fill that cell from a SubscribedThreadModel. Tapping a row's text
 * opens that thread's details through AppRouter.
 */
package com.belnerex.launchpad.ui.adapters.user_activity;

import android.content.Context;
import android.view.View;

import com.belnerex.launchpad.core.models.temporary.SubscribedThreadModel;
import com.belnerex.launchpad.ui.views.cells.ImageTextMenuCell;
import com.belnerex.launchpad.ui.views.cells.base.OverflowedCell;
import com.belnerex.launchpad.ui.views.cells.base.SwipeableDeleteCell;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class SubscribedThreadsSettingsDetailsAdapter extends BaseUserActivitySettingsDetailsAdapter<SubscribedThreadModel> {

    public SubscribedThreadsSettingsDetailsAdapter(Context context, Class<SubscribedThreadModel> dataClass, OnUserActivityTypeStatusChangedListener dataListener, OnUserActivityDataDeletedListener<SubscribedThreadModel> dataDeletedListener) {
        super(context, dataClass, dataListener, dataDeletedListener);
    }

    @Override
    public OverflowedCell createOverflowCell() {
        return new ImageTextMenuCell(getContext());
    }

    @Override
    public String getSecondaryRibbonText() {
        return getContext().getString(R.string.subscribed_threads);
    }

    @Override
    public int getMenuResId() {
        return R.menu.unsubscribe_menu;
    }

    /**
     * The overflowed cell is cast to ImageTextMenuCell, so it must be the type createOverflowCell
     * returns. Appending "" turns a null title into the text "null" instead of throwing, and a
     * missing image sets a null URL.
     */
    @Override
    public void bindCell(SwipeableDeleteCell swipeableCell, OverflowedCell overflowedCell, final SubscribedThreadModel model) {
        ((ImageTextMenuCell) overflowedCell).setCellText(model.getTitle() + "");
        ((ImageTextMenuCell) overflowedCell).setImageUrl(model.getImage() != null ? model.getImage().getUrl() : null);
        ((ImageTextMenuCell) overflowedCell).getCellText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the id from the model captured for this row when it is
                // clicked, not when the row is bound.
                AppRouter.openThreadDetails(getContext(), model.getId(), null, false, false, false);
            }
        });
    }
}
