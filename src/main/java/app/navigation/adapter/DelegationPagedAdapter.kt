package app.navigation.adapter

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.delegate.AdapterDelegate
import app.adapter.delegate.AdapterDelegateManager
import app.adapter.model.DisplayModel
import kotlin.reflect.KClass

/**
 * Manages an arbitrary number of [DisplayModelT] types by delegating to specific [AdapterDelegate]s
 * when the [RecyclerView] needs to work with them in any way.
 *
 * The type parameter [DisplayModelT] exists to ensure that this instance is only used with types
 * that have notions of identity and therefore are suitable for the Paging library.
 *
 * See [AdapterDelegate] for more information.
 */
class DelegationPagedAdapter<DisplayModelT : DisplayModel>(
        private val delegateManager: AdapterDelegateManager<DisplayModelT>,
        itemCallback: DiffUtil.ItemCallback<DisplayModelT>,
        hasStableIds: Boolean
) : PagedListAdapter<DisplayModelT, RecyclerView.ViewHolder>(itemCallback), AdapterDelegateManager<DisplayModelT> {
    // Holds the item callback used to build this adapter.
    class ItemCallbackHolder<DisplayModelT : DisplayModel>(val itemCallback: DiffUtil.ItemCallback<DisplayModelT>)

    /**
     * RecyclerView.Adapter rejects this call once observers are registered, so it runs before the
     * adapter is attached.
     */
    init {
        setHasStableIds(hasStableIds)
    }

    /**
     * Stable ids come from the item's own id. A placeholder item is null and throws.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)?.id ?: throwNullItem(position)
    }

    /**
     * The view type is resolved from the item's runtime class through the delegate manager.
     */
    override fun getItemViewType(position: Int): Int =
            getItem(position)?.let { getViewType(it::class) } ?: throwNullItem(position)

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item: DisplayModelT = getItem(position) ?: throwNullItem(position)

        // The holder's view type is the one onCreateViewHolder used to pick the delegate, so the
        // same delegate binds it.
        getDelegate(viewHolder.itemViewType)?.bindViewHolder(viewHolder, item)
                ?: missingDelegate(viewHolder.itemViewType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegateManager.getDelegate(viewType)?.inflateViewHolder(parent) ?: missingDelegate(viewType)
    }

    /**
     * adapterPosition is negative when the holder has no position, and it can lie past itemCount
     * after removals. Either case skips the callback instead of calling getItem out of range.
     */
    override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        val item =
                if (viewHolder.adapterPosition >= 0 &&
                                itemCount > viewHolder.adapterPosition
                ) getItem(viewHolder.adapterPosition)
                else null
        if (item is DisplayModel) {
            getDelegate(viewHolder.itemViewType)?.onViewHolderBound(viewHolder, item)
                    ?: missingDelegate(viewHolder.itemViewType)
        }
    }

    override fun getDelegate(viewType: Int): AdapterDelegate<RecyclerView.ViewHolder, DisplayModelT>? =
            delegateManager.getDelegate(viewType)

    override fun getViewType(item: KClass<out DisplayModelT>): Int? =
            delegateManager.getViewType(item)

    private fun missingDelegate(viewType: Int): Nothing {
        throw IllegalStateException("Could not find an adapter delegate for $viewType!")
    }

    /**
     * Returning Nothing lets this stand on the right of an elvis operator while the non-null type
     * is kept.
     */
    private fun throwNullItem(position: Int): Nothing {
        throw IllegalStateException(
                "Tried to access item at position $position but found `null`! Make sure " +
                        "placeholders are disabled in your `PagedList.Config`."
        )
    }
}
