/*
 * Fills the group row under a discussion's description from the thread cursor and passes clicks on
 * it to the group listener. bind stores the thread id on the holder. onMetadataClicked takes that
 * holder from the clicked view's tag and hands it to GroupCountAdapter.Listener.onRowClick.
 */
package app.thread.deal.adapters;

import android.database.Cursor;
import android.view.View;

import app.main.format.TimeFormatter;
import app.richtext.span.SmileyResolver;
import app.thread.viewholders.BaseEmptyHolder;

/**
 * The row under a discussion's description, of the groups the thread is in: a click on it goes to
 * GroupCountAdapter.Listener.onRowClick.
 */
public class DiscussionMetadataBinder {
    public final GroupCountAdapter.Listener listener;
    public final TimeFormatter formatter;
    public final SmileyResolver smileyResolver;

    public DiscussionMetadataBinder(GroupCountAdapter.Listener listener, TimeFormatter formatter, SmileyResolver smileyResolver) {
        this.listener = listener;
        this.formatter = formatter;
        this.smileyResolver = smileyResolver;
    }

    public void bind(BaseEmptyHolder holder, Cursor c, int position) {
        // Reads the first row, as the cursor holds one thread; an empty cursor leaves the holder
        // unchanged.
        if (c.moveToFirst()) {
            holder.threadId = c.getLong(c.getColumnIndex("threads_id"));
            // The layout may have no count view, so the group count is only shown when one exists.
            if (holder.countText != null) {
                holder.countText.setText(String.valueOf(c.getInt(c.getColumnIndex("threads_group_count"))));
            }
        }
    }

    public void onMetadataClicked(View view) {
        listener.onRowClick(view, (BaseEmptyHolder) view.getTag());
    }
}
