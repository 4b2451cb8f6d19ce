package app.thread.deal.adapters;

import android.database.Cursor;
import android.view.View;

import app.thread.viewholders.ThreadBaseHolder;

/**
 * A pinned thread row: binds it through the row adapter of its thread type, and shows the row's
 * header button, which hides the pinned thread through Listener.onHideClicked. L is the row
 * adapter's listener type.
 */
public class ThreadRowBinder<L, A extends ThreadRowAdapter<?, H>, H extends ThreadBaseHolder> {
    public interface Listener {
        void onHideClicked(View view, ThreadBaseHolder holder);
    }

    public final A rowAdapter;
    public final Listener listener;
    /** Whether the list shows the pinned rows at their own positions. */
    public final boolean useOffset;

    public ThreadRowBinder(A rowAdapter, Listener listener, boolean useOffset) {
        this.rowAdapter = rowAdapter;
        this.listener = listener;
        this.useOffset = useOffset;
    }

    public void bind(H holder, Cursor cursor, int position) {
        rowAdapter.bind(holder, cursor, position);
        if (holder.headerButton != null) {
            holder.headerButton.setVisibility(View.VISIBLE);
            holder.headerButton.setTag(holder);
            holder.headerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHideClicked(v, (ThreadBaseHolder) v.getTag());
                }
            });
        }
    }
}
