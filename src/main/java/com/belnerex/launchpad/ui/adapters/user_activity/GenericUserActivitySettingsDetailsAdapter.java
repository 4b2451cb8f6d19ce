/*
 * Fills every subclass hook with an empty value: no overflow cell, null secondary ribbon text,
 * menu resource -1 and a bindCell that does nothing. It accepts any Model type, so the ribbons,
 * toggle block and row positions all come unchanged from the base class.
 */
package com.belnerex.launchpad.ui.adapters.user_activity;

import android.content.Context;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.ui.views.cells.base.OverflowedCell;
import com.belnerex.launchpad.ui.views.cells.base.SwipeableDeleteCell;

public class GenericUserActivitySettingsDetailsAdapter extends BaseUserActivitySettingsDetailsAdapter<Model> {

    public GenericUserActivitySettingsDetailsAdapter(Context context, Class<Model> modelClass, OnUserActivityTypeStatusChangedListener statusChangedListener, OnUserActivityDataDeletedListener<Model> dataDeletedListener) {
        super(context, modelClass, statusChangedListener, dataDeletedListener);
    }

    @Override
    public String getSecondaryRibbonText() {
        return null;
    }

    @Override
    public OverflowedCell createOverflowCell() {
        return null;
    }

    @Override
    public int getMenuResId() {
        return -1;
    }

    @Override
    public void bindCell(SwipeableDeleteCell swipeableDeleteCell, OverflowedCell cell, Model model) {

    }
}
