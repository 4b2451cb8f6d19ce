/*
 * Lists followed users as cursor rows, each an ImageTextMenuCell showing the username and avatar
 * with the unfollow_menu popup, where a tap on the name opens that user's profile through
 * AppRouter; the secondary ribbon reads followed_users.
 */
package com.belnerex.launchpad.ui.adapters.user_activity;

import android.content.Context;
import android.view.View;

import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.ui.views.cells.ImageTextMenuCell;
import com.belnerex.launchpad.ui.views.cells.base.OverflowedCell;
import com.belnerex.launchpad.ui.views.cells.base.SwipeableDeleteCell;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class FollowedUsersSettingsDetailsAdapter extends BaseUserActivitySettingsDetailsAdapter<User> {

    public FollowedUsersSettingsDetailsAdapter(Context context, Class<User> userClass, OnUserActivityTypeStatusChangedListener statusChangedListener, OnUserActivityDataDeletedListener<User> dataDeletedListener) {
        super(context, userClass, statusChangedListener, dataDeletedListener);
    }

    @Override
    public OverflowedCell createOverflowCell() {
        return new ImageTextMenuCell(getContext());
    }

    @Override
    public String getSecondaryRibbonText() {
        return getContext().getString(R.string.followed_users);
    }

    @Override
    public int getMenuResId() {
        // The base class reports a deletion only for a menu item with id delete.
        return R.menu.unfollow_menu;
    }

    /**
     * String concatenation turns a null username into the text "null", and a missing avatar passes
     * a null URL instead of a string.
     */
    @Override
    public void bindCell(SwipeableDeleteCell swipeableDeleteCell, OverflowedCell cell, final User user) {
        ((ImageTextMenuCell) cell).setCellText("" + user.getUsername());
        ((ImageTextMenuCell) cell).setImageUrl(user.getAvatar() == null ? null : "" + user.getAvatar().getUrl());
        ((ImageTextMenuCell) cell).getCellText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's user and is replaced whenever the cell is
                // rebound.
                AppRouter.openUserProfile(getContext(), user.getUsername());
            }
        });
    }


}
