/*
 * Shows one message recipient's avatar and username in a padded blue panel inflated from its own
 * layout, and reports taps to one listener. A tap anywhere on the panel only asks the listener to
 * dismiss, while the delete button first reports the deletion and then asks for dismissal.
 * bindUser fills the views, and taps do nothing until a listener is set.
 */
package com.belnerex.launchpad.ui.views.widgets.private_message;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.launchpad.ui.views.listeners.DismissPopupWindowListener;
import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;
import com.belnerex.pelando.R;

public class DeleteRecipientWidget extends BaseXmlBackedRelativeLayout implements View.OnClickListener {

    /**
     * Null until setOnDeleteButtonPressedListener is called; both click paths check it and do
     * nothing while it is null.
     */
    DeleteRecipientListener listener;

    @Bind(R.id.user_avatar) ImageWidget userAvatar;
    @Bind(R.id.username) TextView username;

    public DeleteRecipientWidget(Context context) {
        super(context);
    }

    /**
     * Padding is margin_l left and right and margin_m top and bottom, and the widget is registered
     * as its own click listener so taps outside the delete button reach onClick.
     */
    @Override protected void setup(Context context) {
        super.setup(context);

        int leftRightPadding = getResources().getDimensionPixelSize(R.dimen.margin_l);
        int topBottomPadding = getResources().getDimensionPixelSize(R.dimen.margin_m);

        setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        setBackgroundColor(getResources().getColor(R.color.material_blue_500));
        setOnClickListener(this);
    }

    @Override protected int getLayoutResource() {
        return R.layout.widget_delete_recipient_widget;
    }

    /**
     * A null user leaves the views as they were; a user without an avatar gets the default
     * circular drawable instead of a loaded photo, and the username is set in both cases.
     */
    public void bindUser(User user) {
        if (user != null) {
            if (user.getAvatar() != null) {
                Resources r = getResources();
                userAvatar.loadPhoto(user.getAvatar(), false,
                        r.getDimensionPixelSize(R.dimen.poster_widget_user_avatar_size),
                        getResources().getDrawable(R.drawable.default_avatar_circ_s),
                        getResources().getDrawable(R.drawable.default_avatar_circ_s),
                        ImageWidget.ImageRounding.CIRCULAR, false, false, false);
            } else {
                userAvatar.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar_circ_s));
            }

            username.setText(user.getUsername());
        }
    }

    public void setOnDeleteButtonPressedListener(DeleteRecipientListener listener) {
        this.listener = listener;
    }

    @Override public void onClick(View v) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Deletion is always reported before dismissal, so the listener handles the removed recipient
     * first and closes the popup second.
     */
    @OnClick(R.id.delete_button) public void onDeleteButtonPressed() {
        if (listener != null) {
            listener.onRecipientDeleted();
            listener.onDismiss();
        }
    }

    /**
     * Adds the deletion callback to the dismiss callback it inherits, so one listener object
     * receives both events.
     */
    public interface DeleteRecipientListener extends DismissPopupWindowListener {
        public void onRecipientDeleted();
    }
}
