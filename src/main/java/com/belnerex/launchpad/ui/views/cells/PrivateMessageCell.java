/*
 * Renders one private message as a relative-layout row. setup makes sure layout params exist.
 * setMessage relies on those params being margin params: it first resets the indent and hides the
 * unread dot. It then styles the row by comparing the sender's id with the current user's id,
 * fills the poster meta and the body, and shows the dot for unread messages. Because the indent
 * and dot are reset on each call, a reused cell never keeps them from the previous message.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.launchpad.ui.views.widgets.comment.CommentContent;
import com.belnerex.launchpad.ui.views.widgets.meta.PrivateMessageMeta;
import com.belnerex.pelando.R;

public class PrivateMessageCell extends BaseXmlBackedRelativeLayout {
    @Bind(R.id.unread_indicator)
    View unreadIndicator;
    @Bind(R.id.private_message_meta)
    PrivateMessageMeta meta;
    @Bind(R.id.message_content)
    CommentContent messageContent;

    public PrivateMessageCell(Context context) {
        super(context);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();

        // Unlike the threads placeholder cell, the params are set again even when they already
        // existed.
        if (params == null) {
            params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            );
        }
        setLayoutParams(params);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_private_message;
    }

    public void setMessage(PrivateMessage message) {
        // The cast relies on the RelativeLayout params from setup. With a null message, the margin
        // and dot are still reset, but the background, padding and content stay from the last
        // message.
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams)getLayoutParams();

        params.leftMargin = 0;
        unreadIndicator.setVisibility(GONE);

        if (message != null) {
            CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();

            // Each link is null-checked, so a missing sender id or a signed-out user falls to the
            // else branch and is styled as someone else's message.
            if (message.getSender() != null && message.getSender().getId() != null &&
                currentUser != null && currentUser.getId() != null &&
                message.getSender().getId().equals(currentUser.getId())
            ) {
                setBackgroundColor(getResources().getColor(R.color.logged_in_user_comment_background));
                // Own messages are indented by your_pm_cell_margin_left and use margin_m as left
                // padding, while others' messages use comment_content_margin_left. The right and
                // bottom paddings are the same in both branches.
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.your_pm_cell_margin_left);
                messageContent.setPadding(
                    getResources().getDimensionPixelSize(R.dimen.margin_m),
                    0,
                    getResources().getDimensionPixelSize(R.dimen.margin_m),
                    getResources().getDimensionPixelSize(R.dimen.padding_l)
                );
            } else {
                setBackgroundColor(getResources().getColor(R.color.white));
                messageContent.setPadding(
                    getResources().getDimensionPixelSize(R.dimen.comment_content_margin_left),
                    0,
                    getResources().getDimensionPixelSize(R.dimen.margin_m),
                    getResources().getDimensionPixelSize(R.dimen.padding_l)
                );
            }

            meta.setPoster(message.getSender(), message.getRelativeUpdatedTime(getContext(), true));
            messageContent.setContentWithStyle(message.getRootContentJsonArray(), CommentContent.Style.PRIVATE_MESSAGE_FULL);

            // The indicator was hidden above, so only unread messages show it.
            if (!message.isRead()) {
                unreadIndicator.setVisibility(VISIBLE);
            }
        }
    }
}
