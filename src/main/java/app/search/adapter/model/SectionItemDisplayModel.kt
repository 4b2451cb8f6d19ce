/*
 * Display model for one suggestion row: the shown title, image and delete-button flags, plus a
 * DataHolder that the click handlers receive.
 */
package app.search.adapter.model

import app.adapter.model.DisplayModel
import app.model.Icon
import com.pelnono.presentation.model.Destination

data class SectionItemDisplayModel(
    override val id: Long,
    val title: String,
    val image: Icon,
    val showDeleteButton: Boolean,
    val deleteButtonEnabled: Boolean,
    val dataHolder: DataHolder
) : DisplayModel {
    /**
     * Only id, title and image are compared, so a change limited to the delete-button flags or the
     * dataHolder does not count as a difference here.
     */
    override fun isEqualTo(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other!!.javaClass) return false

        other as SectionItemDisplayModel

        if (id != other.id) return false
        if (title != other.title) return false
        if (image != other.image) return false

        return true
    }

    /**
     * Stored in the row's view tag on bind and passed to onItemClick and onDeleteClick.
     */
    data class DataHolder(
        val destination: Destination,
        val id: String,
        val itemTitle: String,
        val sectionAnalyticsId: String,
        val analyticsOnClickEventHash: String?
    )
}
