/*
 * Cursor-backed adapter for conversations, where each row is a ConversationCell. The cell is given
 * the response-handler fragment when created and bound to its Conversation on bind. All content
 * rows use view type 0, header and footer types equal their index, and no row spans the full
 * width.
 */
package com.belnerex.launchpad.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.models.Conversation;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.views.cells.ConversationCell;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;
import com.belnerex.recyclerviewhelpers.HeaderFooterAdapter;

/**
 * An adapter for conversations
 */
public class ConversationAdapter extends BaseRecyclerCursorAdapter<Conversation> {

    /**
     * Stored once at construction and passed to every ConversationCell this adapter creates, so
     * all cells share the same fragment.
     */
    Fragment responseHandlerFragment;

    /**
     * Default constructor for a conversation adapter
     *
     */
    public ConversationAdapter(Fragment responseHandlerFragment) {
        super(HeaderFooterAdapter.LayoutType.OTHER, Conversation.class);
        this.responseHandlerFragment = responseHandlerFragment;
    }

    @Override
    public void bindModelToHolder(RecyclerView.ViewHolder holder, Conversation conversation) {
        CustomViewHolder<ConversationCell> userViewHolder = (CustomViewHolder<ConversationCell>) holder;
        // The cast holds because createContentViewHolder builds every content holder with a
        // ConversationCell.
        userViewHolder.getView().bindConversation(conversation);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        ConversationCell cell = new ConversationCell(parent.getContext());
        // Set at creation rather than on bind, since the fragment never changes while holders are
        // reused across conversations.
        cell.setResponseHandlerFragment(responseHandlerFragment);
        return new CustomViewHolder<>(cell);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public int getContentViewType(int itemNumber) {
        // One content type means any recycled holder can show any conversation.
        return 0;
    }

    @Override
    public int getHeaderViewType(int headerNumber) {
        return headerNumber;
    }

    @Override
    public int getFooterViewType(int footerNumber) {
        return footerNumber;
    }

    @Override
    public boolean isHeaderFullSpan(ViewGroup parent, int viewType) {
        return false;
    }

    @Override
    public boolean isFooterFullSpan(ViewGroup parent, int viewType) {
        return false;
    }

    @Override
    public boolean isContentFullSpan(ViewGroup parent, int viewType) {
        return false;
    }

    @Override
    public boolean isLeadingFullSpan(ViewGroup parent) {
        return false;
    }
}
