/*
 * Shows cursor-backed PrivateMessage rows, one PrivateMessageCell each, in the OTHER layout type.
 * bindModelToHolder hands each message to its cell, and every content row shares view type 0. No
 * row spans the full width. The header and footer hooks create no holders and bind nothing.
 */
package com.belnerex.launchpad.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.views.cells.PrivateMessageCell;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;
import com.belnerex.recyclerviewhelpers.HeaderFooterAdapter;

public class PrivateMessagesAdapter extends BaseRecyclerCursorAdapter<PrivateMessage> {

    public PrivateMessagesAdapter() {
        // Passes the layout type and model class to the base adapter; bindModelToHolder then
        // receives PrivateMessage values.
        super(HeaderFooterAdapter.LayoutType.OTHER, PrivateMessage.class);
    }

    @Override
    public void bindModelToHolder(RecyclerView.ViewHolder holder, PrivateMessage messages) {
        // The cast holds because createContentViewHolder only creates PrivateMessageCell holders.
        PrivateMessageCell cell = ((CustomViewHolder<PrivateMessageCell>)holder).getView();
        cell.setMessage(messages);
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
        // Unlike the other rows' hooks in HottestThreadsAdapter, the leading slot here does not
        // span the full width either.
        return false;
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
        PrivateMessageCell cell = new PrivateMessageCell(parent.getContext());
        return new CustomViewHolder<>(cell);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getContentViewType(int position) {
        return 0;
    }

    @Override
    public int getHeaderViewType(int position) {
        // Header and footer view types equal the position, so each such row would have its own
        // type; no holder is built for them here.
        return position;
    }

    @Override
    public int getFooterViewType(int position) {
        return position;
    }

}
