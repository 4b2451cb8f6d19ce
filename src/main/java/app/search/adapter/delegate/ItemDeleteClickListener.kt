/*
 * Passes a click on a row's delete button to the delegate's optional onDeleteClick. The DataHolder
 * comes from the holder's item view tag, not from the button; nothing happens when onDeleteClick
 * is null.
 */
package app.search.adapter.delegate

import android.view.View
import app.search.adapter.model.SectionItemDisplayModel

class ItemDeleteClickListener(
    private val holder: ItemDelegate.ItemViewHolder,
    private val delegate: ItemDelegate
) : View.OnClickListener {
    override fun onClick(view: View) {
        delegate.onDeleteClick?.invoke(holder.itemView.tag as SectionItemDisplayModel.DataHolder)
    }
}
