/*
 * Renders one private-message conversation as a white list row. setup keeps or creates layout
 * params and sets bottom padding. bindConversation fills the poster meta, message preview and
 * unread dot, then installs a click handler that opens the conversation through AppRouter. The
 * response handler fragment is read when the tap happens, so setting it after binding still takes
 * effect.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.models.Conversation;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.launchpad.ui.views.widgets.comment.CommentContent;
import com.belnerex.launchpad.ui.views.widgets.meta.ConversationMeta;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

/**
 * Cell used for rendering {@link Conversation}.
 *
 * A fragment can be set as the response handler; it is passed on when the conversation is opened.
 */
public class ConversationCell extends BaseXmlBackedRelativeLayout {

    @Bind(R.id.unread_indicator) View unreadIndicator;
    @Bind(R.id.conversation_meta) ConversationMeta conversationMeta;
    @Bind(R.id.conversation_subject) TextView subject;
    @Bind(R.id.conversation_content_preview) CommentContent contentPreview;

    /**
     * May stay null; it is handed as it is to AppRouter.openConversation.
     */
    Fragment responseHandlerFragment;

    public ConversationCell(Context context) {
        super(context);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);

        //Set Layout Params
        RelativeLayout.LayoutParams currentParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        // Keeps params a parent has already set; otherwise falls back to full width and wrapped
        // height.
        currentParams = (currentParams == null) ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : currentParams;
        this.setLayoutParams(currentParams);

        this.setBackgroundResource(R.color.white);
        // Only the bottom padding changes, to margin_l; the other sides keep their current values.
        this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.margin_l));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_conversation;
    }

    public void bindConversation(final Conversation conversation){

        // A null conversation leaves all views and the click listener untouched, so the cell keeps
        // showing whatever it showed before.
        if(conversation != null) {
            conversationMeta.setPoster(conversation.getWithUser(), conversation.getUpdatedTimeFormatted(getContext(), false));

            // Without a recent message the preview is not cleared and keeps its previous content.
            if (conversation.getRecentMessage() != null) {
                contentPreview.setContentWithStyle(conversation.getRecentMessage().getRootContentJsonArray(), CommentContent.Style.PRIVATE_MESSAGE_PREVIEW);
            }

            // Setting visibility in both branches resets any unread state left from an earlier
            // bind.
            if (!conversation.isRead()) {
                unreadIndicator.setVisibility(VISIBLE);
            } else {
                unreadIndicator.setVisibility(GONE);
            }
            setupCellClickListener(conversation);
        }
    }

    private void setupCellClickListener(final Conversation conversation) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.PRIVATE_MESSAGES, "open");
                // conversation.getWithUser() is dereferenced here at tap time; null is passed as
                // the fourth argument.
                AppRouter.openConversation(getContext(), conversation.getWithUser().getId(), conversation.getId(), null, conversation.getSubject(), responseHandlerFragment);
            }
        });
    }

    public void setResponseHandlerFragment(Fragment responseHandlerFragment) {
        this.responseHandlerFragment = responseHandlerFragment;
    }
}
