/*
 * Lists followed merchants as cursor rows, each a TextMenuCell showing the merchant name with the
 * unfollow_menu popup; the secondary ribbon reads followed_merchants.
 */
package com.belnerex.launchpad.ui.adapters.user_activity;

import android.content.Context;

import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.ui.views.cells.TextMenuCell;
import com.belnerex.launchpad.ui.views.cells.base.OverflowedCell;
import com.belnerex.launchpad.ui.views.cells.base.SwipeableDeleteCell;
import com.belnerex.pelando.R;

public class SubscribedMerchantsSettingsDetailsAdapter extends BaseUserActivitySettingsDetailsAdapter<Merchant> {

    public SubscribedMerchantsSettingsDetailsAdapter(Context context, Class<Merchant> modelClass, OnUserActivityTypeStatusChangedListener statusChangedListener, OnUserActivityDataDeletedListener<Merchant> dataDeletedListener) {
        super(context, modelClass, statusChangedListener, dataDeletedListener);
    }

    @Override
    public String getSecondaryRibbonText() {
        return getContext().getString(R.string.followed_merchants);
    }

    @Override
    public OverflowedCell createOverflowCell() {
        return new TextMenuCell(getContext());
    }

    @Override
    public int getMenuResId() {
        // Shares the unfollow menu with the followed-users list; deletion still fires only for an
        // item with id delete.
        return R.menu.unfollow_menu;
    }

    /**
     * Concatenation with an empty string shows a null name as the text "null"; no click handling
     * is attached to the row.
     */
    @Override
    public void bindCell(SwipeableDeleteCell swipeableDeleteCell, OverflowedCell cell, final Merchant merchant) {
        ((TextMenuCell) cell).setCellText("" + merchant.getName());
    }
}
