package app.threads.adapter.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ids.IdCache;

/**
 * Contract for one section of a list. An implementation claims view types through isViewTypeOwned
 * and positions through isSectionPosition, then creates and binds holders for them.
 */
public abstract class SectionedAdapter<VH extends RecyclerView.ViewHolder> {
    /**
     * Returns true if the adapter is responsible for the given view type, false otherwise.
     * @param viewType the view type
     * @return true if the adapter is responsible for the given view type, false otherwise.
     */
    public abstract boolean isViewTypeOwned(int viewType);

    public abstract int getViewTypeCount();

    /**
     * Returns the view type at the given position.
     * @param position the position
     * @return the view type at the given position.
     */
    public abstract int getItemViewType(int position);

    /**
     * Creates a new ViewHolder of the given view type.
     *
     * @param parent The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View.
     *
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #bindViewHolder(RecyclerView.ViewHolder, int)
     */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Binds the given ViewHolder to the data at the given position.
     * @param holder the holder to bind
     * @param position the position in the adapter
     */
    public abstract void bindViewHolder(VH holder, int position);

    /**
     * In the implementations here, this returns how many of this section's slots lie before
     * position, capped at the section count. For example, FixedSectionAdapter returns 1 only past
     * its slot.
     */
    public abstract int getSpanSize(int position, int spanCount);

    /**
     * How many slots this section adds when the rest of the list holds currentSize items.
     */
    public abstract int getSpanCountAt(int currentSize);

    /**
     * Maps a position to the section's own index: the cursor row in CursorSectionAdapter, the
     * 1-based ordinal in IntervalSectionAdapter, and always 0 in FixedSectionAdapter.
     */
    public abstract int getSpanIndex(int position);

    /**
     * Rebuilds the position index; does nothing by default.
     */
    public void rebuildIndex(int maxPosition) {}

    /**
     * Returns the item id for the given position.
     * @param position the position
     * @return the item id at the given position.
     */
    public abstract long getItemId(int position);

    /**
     * Returns true if the given position is a section position in the adapter,
     * false otherwise.
     * @param position the adapter position
     * @return true if the given position is a section position in the adapter,
     * false otherwise.
     */
    public abstract boolean isSectionPosition(int position, int max);

    /**
     * Attach the given {@link IdCache} to the adapter
     * @param resolver the resolver
     */
    public abstract void attachResolver(IdCache resolver);
}
