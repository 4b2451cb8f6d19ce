/*
 * RecyclerView list adapter that routes each item to a delegate chosen by the item's class.
 * getItemViewType maps the class to a view type, and onCreateViewHolder and onBindViewHolder look
 * the delegate up by that type; a missing item or delegate throws IllegalStateException. Lookups
 * come from the AdapterDelegateManager it delegates to, diffing comes from the supplied
 * ItemCallback, and an optional OnBindItemListener hears each bind.
 */
package app.navigation.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapter.delegate.AdapterDelegateManager
import app.adapter.model.DisplayModel

class DelegatingAdapter<ItemT : DisplayModel>
/**
 * Private so that callers go through Factory, which fixes the ItemCallback and turns stable ids on
 * by default.
 */
private constructor(
    val delegates: AdapterDelegateManager<ItemT>,
    itemCallback: DiffUtil.ItemCallback<ItemT>,
    val bindItemListener: OnBindItemListener?,
    hasStableIds: Boolean,
) : ListAdapter<ItemT, RecyclerView.ViewHolder>(itemCallback),
    AdapterDelegateManager<ItemT> by delegates {

    /**
     * When false, items are still bound but bindItemListener is not notified.
     */
    var bindEventsEnabled: Boolean = true

    init {
        // Set in init because RecyclerView rejects this call once an observer is registered.
        setHasStableIds(hasStableIds)
    }

    override fun getItemId(position: Int): Long {
        val item = getItem(position) ?: position.throwMissingItem()
        // The stable id is the DisplayModel id, so ids must be unique within one submitted list.
        return item.id
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) ?: position.throwMissingItem()
        return getViewType(item::class) ?: position.throwMissingItem()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The listener hears about the bind before the item is bound, with the current itemCount,
        // for example position 19 of 20.
        if (bindEventsEnabled) {
            bindItemListener?.onBindItem(position, itemCount)
        }

        val item = getItem(position) ?: position.throwMissingItem()
        @Suppress("UNCHECKED_CAST")
        val delegate =
            getDelegate(viewHolder.itemViewType)
                ?: viewHolder.itemViewType.throwNoDelegateFound()

        delegate.bindViewHolder(viewHolder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val delegate =
            getDelegate(viewType)
                ?: viewType.throwNoDelegateFound()
        // A delegate that returns null from inflateViewHolder is reported the same way as a
        // missing delegate.
        return delegate.inflateViewHolder(parent) ?: viewType.throwNoDelegateFound()
    }

    override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        // bindingAdapterPosition is NO_POSITION (-1) when the holder is no longer tied to an item,
        // and it can point past the end after a list update; the range check skips both cases.
        if (viewHolder.bindingAdapterPosition in 0 until itemCount) {
            val item: ItemT? = getItem(viewHolder.bindingAdapterPosition)

            if (item != null) {
                @Suppress("UNCHECKED_CAST")
                val delegate =
                    getDelegate(viewHolder.itemViewType) ?: viewHolder.itemViewType.throwNoDelegateFound()

                // Gives the delegate a second hook once the bound view is attached to the window.
                delegate.onViewHolderBound(viewHolder, item)
            }
        }
    }

    /**
     * The Nothing return type lets these helpers sit to the right of ?: and end that branch.
     */
    fun Int.throwNoDelegateFound(): Nothing {
        throw IllegalStateException("No `AdapterDelegate` found for view type $this!")
    }

    fun Int.throwMissingItem(): Nothing {
        throw IllegalStateException("Tried to access item at position $this but found `null`!")
    }

    /**
     * Holds the ItemCallback, so adapters built with different delegates can share one diff rule.
     */
    class Factory<ItemT : DisplayModel>(val itemCallback: DiffUtil.ItemCallback<ItemT>) {
        fun create(
            delegatesHolder: AdapterDelegateManager<ItemT>,
            bindItemListener: OnBindItemListener? = null,
            hasStableIds: Boolean = true
        ): DelegatingAdapter<ItemT> {
            return DelegatingAdapter(delegatesHolder, itemCallback, bindItemListener, hasStableIds)
        }
    }
}
