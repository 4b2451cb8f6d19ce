/*
 * Shows cursor rows in a RecyclerView, with the item count taken from the cursor and a null cursor
 * counted as empty. Every position gets the same view type, and a shared GroupItemBinder creates
 * and fills each holder. The RecyclerView callbacks only forward to the base and typed methods, so
 * a subclass that overrides those still reaches this behaviour through super. swapCursor replaces
 * the cursor and redraws the whole list, and it hands the old cursor back without closing it.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.thread.deal.adapters.GroupItemBinder;
import app.thread.deal.adapters.GroupItemClickListener;
import app.list.cursor.PositionAdapter;
import app.thread.viewholders.GroupItem;

/**
 * Group rows of one view type from a cursor, the row of the selected group marked. Subclasses put
 * rows of their own before the cursor rows through the typed create and bind methods.
 */
public class PepperSingleTypeAdapter extends PositionAdapter<RecyclerView.ViewHolder> {
    public interface Listener extends GroupItemBinder.Listener {
    }

    /**
     * One binder serves every holder. It is built once from the listener and request manager, and
     * each click listener gets this same binder.
     */
    public final GroupItemBinder binder;
    /**
     * Fixed for the adapter's lifetime, and compared with each bound holder's id to show or hide
     * its check mark.
     */
    public final long selectedId;
    /**
     * May be null, which counts as zero rows. It is replaced through swapCursor.
     */
    public Cursor cursor;

    public PepperSingleTypeAdapter(Context context, Cursor cursor, Listener listener, RequestManager requestManager, long selectedId) {
        this.binder = new GroupItemBinder(context, listener, requestManager);
        this.selectedId = selectedId;
        this.cursor = cursor;
    }

    public final int getCursorCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public int getItemCount() {
        return getCursorCount();
    }

    public int getBaseItemViewType(int position) {
        return R.id.view_type_group;
    }

    @Override
    public int getItemViewType(int position) {
        return getBaseItemViewType(position);
    }

    /**
     * Fills the holder from the cursor row at this position. It marks the row only when the
     * holder's id equals selectedId.
     */
    public void bindTypedViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GroupItem holder = (GroupItem) viewHolder;
        binder.bind(cursor, holder, position);
        // Some layouts have no check view.
        if (holder.checkView != null) {
            // INVISIBLE rather than GONE keeps the check's space, so marked and unmarked rows line
            // up.
            holder.checkView.setVisibility(holder.id == selectedId ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public RecyclerView.ViewHolder newTypedViewHolder(ViewGroup parent, int viewType) {
        GroupItem holder = binder.createViewHolder(parent);
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new GroupItemClickListener(binder));
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newTypedViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTypedViewHolder(holder, position);
    }

    public Cursor swapCursor(Cursor newCursor) {
        // Swapping in the same cursor changes nothing. It returns null, so the caller has no
        // cursor to close.
        if (newCursor == cursor) {
            return null;
        }
        Cursor old = cursor;
        cursor = newCursor;
        // Nothing tracks which rows changed, so the whole list is redrawn.
        notifyDataSetChanged();
        return old;
    }
}
