/*
 * Shows one user as a tappable, horizontal row with an avatar and a username, and opens that
 * user's profile on tap. bindUser stores the user in a field that onClick reads through
 * openProfile, so a tap always acts on the user bound most recently. The cell is its own click
 * listener.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class CommentLikerCell extends BaseXmlBackedLinearLayout implements View.OnClickListener {

    private final static String TAG = CommentLikerCell.class.getSimpleName();

    /**
     * Written by every bindUser call, null included, and read at tap time by openProfile.
     */
    User user;

    @Bind(R.id.user_avatar)
    ImageWidget userAvatar;

    @Bind(R.id.username)
    TextView username;


    public CommentLikerCell(final Context context) {
        super(context);
    }


    @Override
    protected void setup(Context context) {
        super.setup(context);
        // New params are created only when none are set, so params a parent already assigned are
        // kept. Existing params must be LinearLayout params because of the cast.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) getLayoutParams();
        if (ll == null) {
            ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            setLayoutParams(ll);
        }

        final int padding = getResources().getDimensionPixelSize(R.dimen.margin_l);

        setPadding(padding, 0, padding, 0);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_comment_liker;

    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.HORIZONTAL;
    }

    public void bindUser(final User user) {
        this.user = user;

        // A null user is stored and the method returns. The views keep their earlier text and
        // avatar, and a listener set by an earlier bind stays, so a tap then only logs an error.
        if (user == null) {
            return;
        }

        username.setText(user.getUsername());

        if (user.getAvatar() != null) {
            final Resources resources = getResources();

            // The same default circular avatar is passed for both drawable arguments, and the
            // image is rounded to a circle at the poster avatar size.
            userAvatar.loadPhoto(
                    user.getAvatar(),
                    false,
                    resources.getDimensionPixelSize(R.dimen.poster_widget_user_avatar_size),
                    getResources().getDrawable(R.drawable.default_avatar_circ_s),
                    getResources().getDrawable(R.drawable.default_avatar_circ_s),
                    ImageWidget.ImageRounding.CIRCULAR,
                    false, false, false);
        } else {
            // Without an avatar, the default drawable is set directly, which replaces any image
            // left from an earlier user.
            userAvatar.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar_circ_s));
        }

        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        openProfile();
    }

    /**
     * Navigation needs both a user and a username; otherwise the method only logs an error.
     */
    public void openProfile() {
        if (user != null && user.getUsername() != null) {
            AppRouter.openUserProfile(getContext(), user.getUsername());
        } else {
            Log.e(TAG, "Can't go to user's profile. User reference is null.");
        }
    }

}
