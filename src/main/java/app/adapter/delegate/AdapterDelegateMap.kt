package app.adapter.delegate

import androidx.collection.ArrayMap
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.model.DisplayModel
import kotlin.reflect.KClass

/**
 * An [AdapterDelegateManager] that uses [AdapterDelegate] view types as keys. Each view type
 * has an associated display model class to make it easier to get the [AdapterDelegate].
 *
 * @param delegates mapping of display model classes to their delegates.
 */
class AdapterDelegateMap<DisplayModelT : DisplayModel>(
    delegates: Map<KClass<out DisplayModelT>, AdapterDelegate<out RecyclerView.ViewHolder, out DisplayModelT>>
) : AdapterDelegateManager<DisplayModelT> {

    // Delegates mapped by their view type
    private val viewTypeDelegates: SparseArrayCompat<AdapterDelegate<RecyclerView.ViewHolder, DisplayModelT>> =
        SparseArrayCompat(delegates.size)

    // View types mapped by their display model class
    private val delegateViewTypes: ArrayMap<KClass<out DisplayModelT>, Int> = ArrayMap(delegates.size)

    init {
        delegates.entries.forEach {
            // The cast is unchecked at runtime, so a delegate with mismatched holder or model
            // types fails only when it is used.
            @Suppress("UNCHECKED_CAST")
            val delegate = it.value as AdapterDelegate<RecyclerView.ViewHolder, DisplayModelT>
            // If two delegates return the same view type, the later entry replaces the earlier
            // here, while both classes still map to that type.
            viewTypeDelegates.put(
                delegate.getViewType(),
                delegate
            )
        }
        delegates.entries.forEach {
            delegateViewTypes[it.key] = it.value.getViewType()
        }
    }

    override fun getViewType(item: KClass<out DisplayModelT>): Int? {
        // Lookup is by exact KClass, so a subclass of a registered model class gets null.
        return delegateViewTypes.getOrDefault(item, null)
    }

    override fun getDelegate(viewType: Int): AdapterDelegate<RecyclerView.ViewHolder, DisplayModelT>? {
        // Returns null for a view type no delegate registered.
        return viewTypeDelegates.get(viewType, null)
    }
}
