/*
 * Shows cursor-backed HottestThreadModel rows as HottestThreadCell views. createContentViewHolder
 * builds every content row with view type 0. bindModelToHolder binds each model along with the
 * screen and consumed-thread listener given to the constructor. The header and footer hooks build
 * and bind nothing, and only the leading slot spans the full width.
 */
package com.belnerex.launchpad.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.models.temporary.HottestThreadModel;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.views.cells.HottestThreadCell;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;
import com.belnerex.recyclerviewhelpers.HeaderFooterAdapter;

public class HottestThreadsAdapter extends BaseRecyclerCursorAdapter<HottestThreadModel> {

    Context context;
    AppRouter.Screens screens;
    /**
     * Passed unchanged to every cell at bind time, so all rows report consumed threads to the same
     * listener.
     */
    ConsumeThreadButton.OnThreadConsumedListener threadConsumedListener;

    public HottestThreadsAdapter(Context context, AppRouter.Screens screens, HeaderFooterAdapter.LayoutType type, ConsumeThreadButton.OnThreadConsumedListener threadConsumedListener) {
        // Passes the layout type and model class to the base adapter; bindModelToHolder then
        // receives HottestThreadModel values.
        super(type, HottestThreadModel.class);
        this.context = context;
        this.screens = screens;
        this.threadConsumedListener = threadConsumedListener;
    }

    @Override
    public void bindModelToHolder(RecyclerView.ViewHolder holder, HottestThreadModel thread) {
        // The cast holds because createContentViewHolder only ever wraps a HottestThreadCell in a
        // CustomViewHolder.
        HottestThreadCell cell = ((CustomViewHolder<HottestThreadCell>)holder).getView();
        // The second argument is passed as null; the listener and screen are the ones stored at
        // construction, shared by all rows.
        cell.bind(thread, null, threadConsumedListener, screens);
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

    /**
     * Only the leading slot spans the full width; header, footer and content rows do not.
     */
    @Override
    public boolean isLeadingFullSpan(ViewGroup parent) {
        return true;
    }

    /**
     * No holder is built for header rows, and footers below return none as well; both bind methods
     * are empty.
     */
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
        return new CustomViewHolder<>(new HottestThreadCell(parent.getContext()));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Every content row shares view type 0, so any recycled holder from this list fits any row.
     */
    @Override
    public int getContentViewType(int position) {
        return 0;
    }

    @Override
    public int getHeaderViewType(int position) {
        return 0;
    }

    @Override
    public int getFooterViewType(int position) {
        return 0;
    }

}
