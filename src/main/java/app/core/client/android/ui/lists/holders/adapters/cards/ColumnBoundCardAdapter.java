/*
 * Binds tag-like rows whose cursor column names are supplied by the subclass. inflateHolder
 * creates the holder, stores it as the view's tag and attaches the subclass's click handler.
 * bindRow copies the id, index, flag and title columns into the holder.
 */
package app.core.client.android.ui.lists.holders.adapters.cards;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import app.thread.viewholders.BaseTagViewHolder;

public abstract class ColumnBoundCardAdapter<VH extends BaseTagViewHolder, L> {

    public final L listener;
    public final boolean actionEnabled;

    public ColumnBoundCardAdapter(
            final L listener, final boolean actionEnabled) {
        this.listener = listener;
        this.actionEnabled = actionEnabled;
    }

    public abstract VH createHolder(final ViewGroup parent);

    public abstract String idColumn();

    public abstract String intColumn();

    public abstract String titleColumn();

    public abstract String flagColumn();

    /**
     * This is called once per created holder, inside inflateHolder. The handler can recover the
     * holder from the clicked view's tag.
     */
    public abstract View.OnClickListener clickHandler();

    public final VH inflateHolder(final ViewGroup parent) {
        final VH holder = createHolder(parent);
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(clickHandler());
        return holder;
    }

    public void bindRow(final VH holder, final Cursor c, final int position) {
        if (c.moveToPosition(position)) {
            holder.tagValue = c.getString(c.getColumnIndex(idColumn()));
            holder.tagIndex = c.getInt(c.getColumnIndex(intColumn()));
            // The flag column marks the holder selected only when it holds exactly 1.
            holder.selected  = 1 == c.getInt(c.getColumnIndex(flagColumn()));
            holder.tagName = c.getString(c.getColumnIndex(titleColumn()));
            holder.tagText.setText(holder.tagName);
        }
    }
}
