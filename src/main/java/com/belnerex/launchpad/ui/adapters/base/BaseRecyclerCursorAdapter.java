/*
 * Base for recycler cursor adapters whose leading row is an empty FrameLayout sized to a
 * placeholder view supplied from outside. setPlaceholderView stores that view and sets the header
 * count to the given offset.
 */
package com.belnerex.launchpad.ui.adapters.base;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belnerex.recyclerviewhelpers.CustomViewHolder;
import com.belnerex.recyclerviewhelpers.HeaderFooterAdapter;
import com.belnerex.recyclerviewhelpers.OllieAdapter;

import ollie.Model;

public abstract class BaseRecyclerCursorAdapter<T extends Model> extends OllieAdapter<T> {

    protected View placeholderView;

    public BaseRecyclerCursorAdapter(HeaderFooterAdapter.LayoutType layoutType, Class<T> modelClass) {
        super(layoutType, modelClass);
    }

    public void setPlaceholderView(View placeholderView, int offset) {
        this.placeholderView = placeholderView;

        setHeaderCount(offset);
    }

    @Override
    public RecyclerView.ViewHolder createLeadingViewHolder(ViewGroup parent) {
        return new CustomViewHolder<>(new FrameLayout(parent.getContext()));
    }

    /**
     * Only the view's minimum height is copied, and it is read at each bind. placeholderView is
     * assigned only by setPlaceholderView, so that method should be called before the leading row
     * binds.
     */
    @Override
    public void bindLeadingViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((CustomViewHolder)viewHolder).getView().setMinimumHeight(ViewCompat.getMinimumHeight(placeholderView));
    }
}
