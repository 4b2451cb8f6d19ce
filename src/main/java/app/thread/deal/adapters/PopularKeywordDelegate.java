/*
 * Creates and binds keyword tags from a keywords cursor. Each holder's item view carries the
 * holder as its tag, so one click path can find the row. A click shows that row's progress bar and
 * then calls the listener, and the next bind hides the bar again.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.KeywordProgressViewHolder;

/**
 * A suggested keyword, as a tag: a click on it subscribes to the keyword. The progress bar shows
 * while the subscription is sent.
 */
public class PopularKeywordDelegate {
    public interface Listener {
        void onSubscribeClick(View view, KeywordProgressViewHolder holder);
    }

    public final Context context;
    public final Listener listener;
    public final boolean compact;

    public PopularKeywordDelegate(Context context, Listener listener, boolean compact) {
        this.context = context;
        this.listener = listener;
        this.compact = compact;
    }

    public KeywordProgressViewHolder createViewHolder(ViewGroup parent) {
        // Inflates from the stored context rather than the parent's.
        KeywordProgressViewHolder holder = new KeywordProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.row_keyword_progress, parent, false));
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is read from the tag, not captured, so a recycled view always reports
                // the holder it is bound to.
                KeywordProgressViewHolder clicked = (KeywordProgressViewHolder) v.getTag();
                // The bar is shown before the listener runs, so it is visible while the
                // subscription is sent.
                clicked.progressBar.setVisibility(View.VISIBLE);
                listener.onSubscribeClick(v, clicked);
            }
        });
        return holder;
    }

    /** Binds row index of a keywords cursor. */
    public void bind(KeywordProgressViewHolder holder, Cursor cursor, int index) {
        // If index is outside the cursor, nothing is bound and the holder keeps its previous
        // values and bar state.
        if (cursor.moveToPosition(index)) {
            holder.tagValue = cursor.getString(cursor.getColumnIndex("keywords_hash"));
            holder.tagName = cursor.getString(cursor.getColumnIndex("keywords_label"));
            holder.tagIndex = cursor.getInt(cursor.getColumnIndex("keywords_temperature"));
            // Only the value 1 selects the tag; 0 or 2 leave it unselected.
            holder.selected = cursor.getInt(cursor.getColumnIndex("keywords_instant_email")) == 1;
            int typeColumn = cursor.getColumnIndex("keywords_subscription_type");
            // getColumnIndex gives -1 when the cursor has no such column, so cursors without a
            // subscription type bind with keywordText set to null.
            holder.keywordText = typeColumn < 0 ? null : cursor.getString(typeColumn);
            holder.tagText.setText(holder.tagName);
            // Resets the bar shown by a click, so a rebound row never keeps a stale spinner.
            holder.progressBar.setVisibility(View.GONE);
        }
    }
}
