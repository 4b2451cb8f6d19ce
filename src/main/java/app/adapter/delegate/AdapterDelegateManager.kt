package app.adapter.delegate

import androidx.recyclerview.widget.RecyclerView
import app.adapter.model.DisplayModel
import kotlin.reflect.KClass

/**
 * A class that represents a collection of [AdapterDelegate] that can be accessed via
 * view type and class type.
 */
interface AdapterDelegateManager<DisplayModelT : DisplayModel> {
    /**
     * Returns the view type associated with the [DisplayModelT].
     *
     * @param item the class type to get the view type for.
     * @return an int representing the view type associated with the given [DisplayModelT] class.
     */
    fun getViewType(item: KClass<out DisplayModelT>): Int?

    /**
     * Returns the [AdapterDelegate] associated with the given view type.
     *
     * @param viewType the view type to get the [AdapterDelegate] for.
     * @return the [AdapterDelegate] associated with the given view type
     */
    fun getDelegate(viewType: Int): AdapterDelegate<RecyclerView.ViewHolder, DisplayModelT>?
}
