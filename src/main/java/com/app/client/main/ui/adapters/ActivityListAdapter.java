/*
 * Shows a cursor of activity rows in a RecyclerView and hands all row creation and binding to one
 * ActivityBinder built in the constructor. Each holder gets its click listener once, when it is
 * created, and each bind reads the row at its position from the inherited cursor.
 */
package com.app.client.main.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.cursor.CursorListAdapter;
import com.app.client.main.ui.adapters.holders.ActivityRowHolder;
import com.app.client.main.ui.adapters.holders.binders.ActivityBinder;
import com.app.client.main.ui.adapters.holders.binders.ActivityClickListener;
import com.bumptech.glide.RequestManager;

public class ActivityListAdapter extends CursorListAdapter {
    public final ActivityBinder activityBinder;

    public ActivityListAdapter(Context context, Cursor cursor, Listener listener, RequestManager glide, long activityType) {
        super(cursor);

        activityBinder = new ActivityBinder(context, listener, glide, activityType);
    }

    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup parent) {
        ActivityBinder activityBinder = this.activityBinder;
        RecyclerView.ViewHolder rowHolder = activityBinder.create(parent);
        // The holder is stored as the row view's tag so that code given only the clicked view can
        // reach it; the listener is attached once per holder rather than on every bind.
        rowHolder.itemView.setTag(rowHolder);
        rowHolder.itemView.setOnClickListener(new ActivityClickListener(activityBinder));
        return rowHolder;
    }

    @Override
    public void bindBaseViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        activityBinder.bind(cursor, (ActivityRowHolder)viewHolder, position);
    }

    public interface Listener extends ActivityBinder.Listener {
    }
}
