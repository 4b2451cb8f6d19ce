/*
 * Keeps the item view typed as V, so callers get it back from getView without a cast.
 */
package com.belnerex.recyclerviewhelpers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CustomViewHolder<V extends View> extends RecyclerView.ViewHolder
{
    V view;

    public CustomViewHolder(V itemView)
    {
        super(itemView);
        view = itemView;
    }

    public V getView()
    {
        return view;
    }
}
