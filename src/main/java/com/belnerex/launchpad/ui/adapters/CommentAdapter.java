/*
 * Paginated adapter for comments. It builds a loading cell as the placeholder and a CommentCell
 * for each comment. Each comment is bound with its position and with the reply and show-dialog
 * listeners given at construction. All items share one type, and no row spans the full width.
 */
package com.belnerex.launchpad.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.ui.adapters.base.BasePaginatedFiniteDatasetAdapter;
import com.belnerex.launchpad.ui.fragments.LoginSplashFragment;
import com.belnerex.launchpad.ui.views.cells.CommentCell;
import com.belnerex.launchpad.ui.views.cells.CommentLoadingCell;
import com.belnerex.launchpad.ui.views.listeners.ReplyToCommentListener;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;
import com.belnerex.recyclerviewhelpers.HeaderFooterAdapter;

/**
 * An adapter that can create comment cells
 */
public class CommentAdapter extends BasePaginatedFiniteDatasetAdapter<Comment> {

    /**
     * Handed unchanged to each CommentCell in bindModelToHolder.
     */
    protected ReplyToCommentListener replyListener;

    /**
     * Also handed to each CommentCell on bind, alongside the reply listener.
     */
    protected LoginSplashFragment.OnShowDialogFragmentListener showDialogListener;

    /**
     * Default constructor for a comment adapter
     *
     */
    public CommentAdapter(ReplyToCommentListener replyListener, LoginSplashFragment.OnShowDialogFragmentListener showDialogListener) {
        super(HeaderFooterAdapter.LayoutType.OTHER, Comment.class, 20);
        this.replyListener = replyListener;
        this.showDialogListener = showDialogListener;
    }

    @Override
    public RecyclerView.ViewHolder createPlaceholderHolder(ViewGroup parent) {
        CommentLoadingCell cell = new CommentLoadingCell(parent.getContext());
        return new CustomViewHolder(cell);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        CommentCell cell = new CommentCell(parent.getContext());
        return new CustomViewHolder(cell);
    }

    @Override
    public void bindItemHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemType(int position) {
        // Every comment row shares view type 0, so createItemHolder ignores viewType and always
        // builds a CommentCell.
        return 0;
    }

    @Override
    public void bindModelToHolder(RecyclerView.ViewHolder holder, Comment comment) {
        CustomViewHolder<CommentCell> commentViewHolder = (CustomViewHolder<CommentCell>)holder;
        // The index given to the cell is the adapter position minus the footer count. For example,
        // adapter position 5 with 1 footer binds index 4. With no footers the index equals the
        // adapter position.
        commentViewHolder.getView().bindComment(comment, holder.getAdapterPosition() - getFooterCount(), replyListener, showDialogListener);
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
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public int getHeaderViewType(int headerNumber) {
        // Header and footer view types are simply their ordinal numbers.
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
        // Content rows never span the full width, and neither do header, footer or leading rows.
        return false;
    }

    @Override
    public boolean isLeadingFullSpan(ViewGroup parent) {
        return false;
    }
}
