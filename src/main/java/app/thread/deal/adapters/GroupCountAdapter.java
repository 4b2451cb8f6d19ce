/*
 * Base for group rows that show a count. It adds a row-click listener and, on bind, writes the
 * threads_group_count value of the cursor's first row into the holder's count text.
 */
package app.thread.deal.adapters;

import android.database.Cursor;
import android.view.View;

import app.thread.viewholders.BaseEmptyHolder;
import app.main.format.TimeFormatter;

/**
 * Counts are bound only from the first cursor row, whatever the position is.
 */
public abstract class GroupCountAdapter<VH extends BaseEmptyHolder> extends GroupRowAdapter<VH> {

    public interface Listener {
        void onRowClick(View view, BaseEmptyHolder viewHolder);
    }

    public final Listener listener;

    public GroupCountAdapter(Listener listener, TimeFormatter formatter, StringBuilder stringBuilder) {
        super(formatter, stringBuilder);
        this.listener = listener;
    }
    @Override
    public void bind(VH holder, Cursor cursor, int position) {
        // On an empty cursor, moveToFirst returns false and nothing is bound, so the holder keeps
        // whatever it showed before.
        if (cursor.moveToFirst()) {
            super.bind(holder, cursor, position);
            int countColumnIndex = cursor.getColumnIndex("threads_group_count");
            int count = cursor.getInt(countColumnIndex);
            // For example, a count of 12 is shown as the text "12".
            holder.countText.setText(String.valueOf(count));
        }
    }

}
