/*
 * Base for search result lists over models of T, with no headers, footers or full-span rows. Each
 * bound row forwards a click on its view to the OnModelSelectedListener.
 */
package com.belnerex.launchpad.ui.adapters.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.ui.util.OnModelSelectedListener;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;
import com.belnerex.recyclerviewhelpers.HeaderFooterAdapter;

public abstract class BaseSearchModelAdapter<T extends Model> extends BaseRecyclerCursorAdapter<T> {

    /**
     * May be null; it is read at click time, so clicks are dropped while it is null.
     */
    OnModelSelectedListener<T> listener;

    public BaseSearchModelAdapter(Class<T> modelClass, OnModelSelectedListener<T> listener) {
        super(HeaderFooterAdapter.LayoutType.OTHER, modelClass);
        this.listener = listener;
    }

    /**
     * Each bind replaces the view's previous click listener, so a recycled view reports the model
     * it was last bound to.
     */
    @Override
    public void bindModelToHolder(RecyclerView.ViewHolder holder, final T model) {
        ((CustomViewHolder)holder).getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onModelSelected(model);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        // no headers
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        // no footer
        return null;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // no headers
    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // no footer
    }

    /**
     * Every row takes a single span, including the leading row.
     */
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
