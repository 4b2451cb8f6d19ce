package app.thread.deal.adapters;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import app.main.format.TimeFormatter;
import app.thread.viewholders.BaseEmptyHolder;

/**
 * The row of a thread's groups: binds the thread the row opens from.
 */
public class GroupRowAdapter<VH extends RecyclerView.ViewHolder> {
    public final TimeFormatter formatter;
    public final StringBuilder stringBuilder;

    public GroupRowAdapter(TimeFormatter formatter, StringBuilder stringBuilder) {
        this.formatter = formatter;
        this.stringBuilder = stringBuilder;
    }

    /** Binds the cursor's current row; the caller has moved the cursor to it. */
    public void bind(VH holder, Cursor cursor, int position) {
        if (holder instanceof BaseEmptyHolder) {
            ((BaseEmptyHolder) holder).threadId = cursor.getLong(cursor.getColumnIndex("threads_id"));
        }
    }
}
