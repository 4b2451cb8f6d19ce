/*
 * Cursor-backed adapter listing the users who liked a comment, where each content row is a
 * CommentLikerCell bound to the liker's user. All content rows share view type 0, header and
 * footer types equal their index, and nothing spans the full width.
 */
package com.belnerex.launchpad.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.models.UserCommentLiker;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.views.cells.CommentLikerCell;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;
import com.belnerex.recyclerviewhelpers.HeaderFooterAdapter;

/**
 * An adapter that shows the users who liked a comment
 */
public class CommentLikersAdapter extends BaseRecyclerCursorAdapter<UserCommentLiker> {

    public CommentLikersAdapter() {
        // Layout type OTHER and the model class configure the cursor base adapter.
        super(HeaderFooterAdapter.LayoutType.OTHER, UserCommentLiker.class);
    }

   @Override
    public void bindModelToHolder(RecyclerView.ViewHolder holder, UserCommentLiker commentLiker) {
        CustomViewHolder<CommentLikerCell> userViewHolder = (CustomViewHolder<CommentLikerCell>) holder;
        // Only the user from the liker record is shown. The cast holds because
        // createContentViewHolder builds every content holder with a CommentLikerCell.
        userViewHolder.getView().bindUser(commentLiker.getUser());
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
        CommentLikerCell cell = new CommentLikerCell(parent.getContext());
        // The cell takes the parent's context, so it inflates with the RecyclerView's theme.
        return new CustomViewHolder<>(cell);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public int getContentViewType(int itemNumber) {
        // A single content type, so any recycled holder can show any liker.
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
