/*
 * Creates and binds tags for subscribed keywords from a cursor of subscribed keywords. Each item
 * view carries its holder as its tag, and a click passes that holder to onEditKeywordClick. Unlike
 * the popular keyword tags, these have no progress bar and no subscription type.
 */
package app.thread.deal.adapters;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.ThreadTagViewHolder;

/**
 * A keyword the user subscribes to, as a tag: a click on it edits the keyword alert.
 */
public class SubscribedKeywordDelegate {
    public interface Listener {
        void onEditKeywordClick(View view, ThreadTagViewHolder holder);
    }

    public final Listener listener;
    public final boolean compact;

    public SubscribedKeywordDelegate(Listener listener, boolean compact) {
        this.listener = listener;
        this.compact = compact;
    }

    public ThreadTagViewHolder createViewHolder(ViewGroup parent) {
        ThreadTagViewHolder holder = new ThreadTagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_keyword_tag, parent, false));
        // Keeping the holder in the tag means the click always reports the row the view is
        // currently bound to.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditKeywordClick(v, (ThreadTagViewHolder) v.getTag());
            }
        });
        return holder;
    }

    /** Binds row index of the subscribed keywords cursor. */
    public void bind(ThreadTagViewHolder holder, Cursor cursor, int index) {
        // An index outside the cursor binds nothing, so the holder keeps what it showed before.
        if (cursor.moveToPosition(index)) {
            holder.tagValue = cursor.getString(cursor.getColumnIndex("subscribed_keywords_hash"));
            holder.tagName = cursor.getString(cursor.getColumnIndex("subscribed_keywords_label"));
            holder.tagIndex = cursor.getInt(cursor.getColumnIndex("subscribed_keywords_temperature"));
            // Only the value 1 selects the tag; any other value, such as 0, leaves it unselected.
            holder.selected = cursor.getInt(cursor.getColumnIndex("subscribed_keywords_instant_email")) == 1;
            holder.tagText.setText(holder.tagName);
        }
    }
}
