/*
 * Shows group rows from a cursor in a RecyclerView and hands the work of creating and binding rows
 * to one GroupItemBinder. The adapter holds the cursor, and the binder reads the row at the given
 * cursor position. Each row's click goes through a GroupItemClickListener that wraps the same
 * binder.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.cursor.CursorListAdapter;
import app.thread.deal.adapters.GroupItemBinder;
import app.thread.deal.adapters.GroupItemClickListener;
import app.thread.viewholders.GroupItem;
import com.bumptech.glide.RequestManager;

public class GroupsCursorAdapter extends CursorListAdapter {
    public final GroupItemBinder delegate;

    public GroupsCursorAdapter(Context context, Cursor cursor, Listener listener, RequestManager requestManager) {
        super(null);
        delegate = new GroupItemBinder(context, listener, requestManager);
    }

    @Override
    public void bindBaseViewHolder(RecyclerView.ViewHolder holder, int cursorPosition) {
        GroupItem groupItem = (GroupItem) holder;
        delegate.bind(cursor, groupItem, cursorPosition);
    }

    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup parent) {
        GroupItemBinder delegate = this.delegate;
        RecyclerView.ViewHolder viewHolder = delegate.createViewHolder(parent);
        // The holder is stored as the row view's tag, next to the click listener set below, so
        // code that holds only the view can reach its holder.
        viewHolder.itemView.setTag(viewHolder);
        viewHolder.itemView.setOnClickListener(new GroupItemClickListener(delegate));
        return viewHolder;
    }

    public interface Listener extends GroupItemBinder.Listener {
    }
}
