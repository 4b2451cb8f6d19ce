/*
 * Suggestion cards that reuse the clamped sizing of ResizableCardAdapter. They add an optional
 * click listener and load each holder's tracker from the suggestion row's destination hash.
 */
package app.core.client.android.ui.lists.holders.adapters.cards;

import android.database.Cursor;
import android.view.ViewGroup;

import app.thread.viewholders.TrackedViewHolder;
import app.core.client.android.ui.lists.holders.adapters.SuggestionSource;

public abstract class SuggestionCardAdapter<VH extends TrackedViewHolder> extends ResizableCardAdapter<VH> {

    public final SuggestionSource source;
    public SuggestionSource.ClickListener clickListener;

    public SuggestionCardAdapter(
            final SuggestionSource source, final int minWidth, final int maxWidth) {
        super(minWidth, maxWidth);
        this.source = source;
    }

    /**
     * This is final so the sizing and click wiring cannot be bypassed. The listener is checked
     * when the holder is created, so setting clickListener later has no effect on holders that
     * already exist.
     */
    @Override
    public final VH createSizedHolder(final ViewGroup parent) {
        final VH holder = super.createSizedHolder(parent);
        if (null != clickListener) {
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(v -> {
                final Object item = v.getTag();
                // The instanceof check skips views whose tag is not a tracked holder.
                if (item instanceof TrackedViewHolder) {
                    clickListener.onItemClick((TrackedViewHolder) item);
                }
            });
        }
        return holder;
    }

    public void bindCursor(final VH holder, final Cursor cursor, final int position) {
        if (cursor.moveToPosition(position)) {
            holder.tracker.loadFromCursor(cursor, cursor.getString(cursor.getColumnIndex(
                    "thread_suggestions_destination_hash")));

        }
    }

}
