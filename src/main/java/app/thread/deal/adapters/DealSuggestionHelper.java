/*
 * Creates clickable suggestion cards through the SuggestionRowHelper base and binds each one.
 * Binding moves the cursor to the card's position and then hands that row to DealSuggestionBinder.
 */
package app.thread.deal.adapters;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.SuggestionDealHolder;
import app.thread.viewholders.ThreadBaseHolder;

/**
 * The cards of suggested threads: a click on one opens the thread.
 */
public class DealSuggestionHelper extends SuggestionRowHelper {
    public final SuggestionState state;
    public final DealSuggestionBinder binder;

    public DealSuggestionHelper(SuggestionState state, DealSuggestionBinder binder, int minCardWidth, int maxCardWidth) {
        super(minCardWidth, maxCardWidth);
        this.state = state;
        this.binder = binder;
    }

    public SuggestionDealHolder createViewHolder(ViewGroup parent) {
        SuggestionDealHolder holder = new SuggestionDealHolder(inflateCard(parent, R.layout.row_suggestion_thread));
        // The click listener reads the holder back from this tag and casts it to ThreadBaseHolder.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener comes from the base class and may be unset; clicks are then ignored
                // instead of failing.
                if (listener != null) {
                    listener.onThreadClick(v, (ThreadBaseHolder) v.getTag());
                }
            }
        });
        return holder;
    }

    public void bind(SuggestionDealHolder holder, Cursor cursor, int position) {
        // When the position cannot be reached, the card is left showing what it showed before.
        if (cursor.moveToPosition(position)) {
            binder.bind(holder, cursor);
        }
    }
}
