/*
 * Matches list items by id only and treats every matched item as changed, so each submitted list
 * rebinds every item that survives the diff.
 */
package app.navigation.adapter

import androidx.recyclerview.widget.DiffUtil
import app.adapter.model.DisplayModel

class ItemIdDiffCallback : DiffUtil.ItemCallback<DisplayModel>() {
    override fun areItemsTheSame(oldItem: DisplayModel, newItem: DisplayModel) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: DisplayModel, newItem: DisplayModel): Boolean =
        false
}
