package app.thread.deal.adapters;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import app.main.format.TimeFormatter;
import app.thread.viewholders.BaseEmptyHolder;
import app.thread.viewholders.ThreadDetailInfoViewHolder;

/**
 * The row under a deal's description: when the deal starts and ends and since when it is hot. A
 * click on the row goes to GroupCountAdapter.Listener.onRowClick.
 */
public class ThreadMetadataHelper {
    public final GroupCountAdapter.Listener listener;
    public final TimeFormatter timeFormatter;
    public final TimeFormatter dateFormatter;
    public final StringBuilder builder;

    public ThreadMetadataHelper(GroupCountAdapter.Listener listener, TimeFormatter timeFormatter, TimeFormatter dateFormatter, StringBuilder builder) {
        this.listener = listener;
        this.timeFormatter = timeFormatter;
        this.dateFormatter = dateFormatter;
        this.builder = builder;
    }

    public void bind(ThreadDetailInfoViewHolder holder, Cursor c, int position) {
        if (!c.moveToFirst()) {
            return;
        }
        holder.threadId = c.getLong(c.getColumnIndex("threads_id"));
        showDate(holder.dateStarts, c, "threads_start_date");
        showDate(holder.dateEnds, c, "threads_expiration_date");
        showDate(holder.hotDate, c, "threads_hot_date");
    }

    /** Shows the column's date, or hides the view when the deal has none (0). */
    public void showDate(TextView view, Cursor c, String column) {
        long time = c.getLong(c.getColumnIndex(column));
        if (time > 0) {
            dateFormatter.format(builder, time);
            view.setText(builder.toString());
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void handleClick(View view) {
        listener.onRowClick(view, (BaseEmptyHolder) view.getTag());
    }
}
