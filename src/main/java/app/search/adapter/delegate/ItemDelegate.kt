/*
 * Binds suggestion rows in the search suggestions list. Click listeners are attached once, when a
 * view holder is created. Each bind stores the row's DataHolder in the item view's tag, and both
 * listeners read that tag when clicked. This way a recycled row always reports the data of the
 * item it currently shows. Images are bound through imageLoader, and delete clicks go to
 * onDeleteClick, which may be null.
 */
package app.search.adapter.delegate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.adapter.delegate.AdapterDelegate
import app.adapter.model.DisplayModel
import app.binding.ImageBinder
import app.resource.IdRes
import app.resource.LayoutIds
import app.search.adapter.model.SectionItemDisplayModel

class ItemDelegate(
    private val imageLoader: ImageBinder,
    val onItemClick: ((SectionItemDisplayModel.DataHolder) -> Unit),
    val onDeleteClick: ((SectionItemDisplayModel.DataHolder) -> Unit)? = null
) : AdapterDelegate<RecyclerView.ViewHolder, DisplayModel>(
    layoutResId = LayoutIds.item_search_suggestions_section_item
) {
    override fun getViewType(): Int = IdRes.adapter_delegate_view_type_search_suggestion_section_item

    override fun createViewHolder(view: View): RecyclerView.ViewHolder = ItemViewHolder(view)

    /**
     * The listeners hold no row data, so one pair per holder is enough however often the holder is
     * rebound.
     */
    override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        with(viewHolder as ItemViewHolder) {
            itemView.setOnClickListener(ItemClickListener(this@ItemDelegate))
            deleteButton.setOnClickListener(ItemDeleteClickListener(this, this@ItemDelegate))
        }
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: DisplayModel) {
        with(viewHolder as ItemViewHolder) {
            with(displayModel as SectionItemDisplayModel) {
                // Both click listeners cast this tag, so it has to be set on every bind before the
                // row can be clicked.
                itemView.tag = dataHolder
                imageLoader.bindImage(imageView, image)
                textView.text = title
                // Enabled state and visibility are set separately, so a delete button can be shown
                // but disabled.
                deleteButton.isEnabled = deleteButtonEnabled
                deleteButton.isVisible = showDeleteButton
            }
        }
    }

    class ItemViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(IdRes.item_search_suggestions_section_item_image)
        val textView: TextView = itemView.findViewById(IdRes.item_search_suggestions_section_item_text)
        val deleteButton: View = itemView.findViewById(IdRes.item_search_suggestions_section_item_delete_button)
    }

    /**
     * Builds an ItemDelegate from the same arguments; onDeleteClick defaults to null, which turns
     * delete clicks into no-ops.
     */
    class ItemDelegateStub {
        operator fun invoke(
            imageLoader: ImageBinder,
            onItemClick: (SectionItemDisplayModel.DataHolder) -> Unit,
            onDeleteClick: ((SectionItemDisplayModel.DataHolder) -> Unit)? = null
        ) = ItemDelegate(imageLoader, onItemClick, onDeleteClick)
    }
}
