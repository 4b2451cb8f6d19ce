package app.thread.deal.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.main.format.TimeFormatter;
import app.thread.viewholders.ThreadHolder;
import app.thread.viewholders.ThreadBaseHolder;

/**
 * Discussion threads as plain rows.
 */
public class SimpleDiscussionAdapter extends ActionRowAdapter<SimpleDiscussionAdapter.Listener, ThreadHolder> {
    public interface Listener extends ActionRowAdapter.ActionListener {
    }

    /** Whether the row shows the thread's groups, and whether it shows the title only. */
    public boolean showGroup;
    public final boolean collapsed;

    public SimpleDiscussionAdapter(Context context, Listener listener, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder, boolean showGroup, boolean collapsed) {
        super(context, listener, requests, formatter, stringBuilder);
        this.showGroup = showGroup;
        this.collapsed = collapsed;
    }

    @Override
    public ThreadBaseHolder createRow(Context context, ViewGroup parent) {
        return new ThreadHolder(LayoutInflater.from(context).inflate(R.layout.row_discussion_thread, parent, false));
    }

    @Override
    public void bind(Context context, ThreadHolder holder, Cursor c) {
        super.bind(context, holder, c);
        holder.groupName.setVisibility(showGroup ? View.VISIBLE : View.GONE);
        // Only a list that shows the groups has the main group's title in its cursor.
        if (showGroup) {
            holder.groupName.setText(c.getString(c.getColumnIndex("groups_title")));
        }
    }
}
