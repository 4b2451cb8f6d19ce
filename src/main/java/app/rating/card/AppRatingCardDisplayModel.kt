package app.rating.card

import app.adapter.model.DisplayModel

/**
 * Identifies the rating card by id alone; equality compares that id.
 */
data class AppRatingCardDisplayModel(override val id: Long) : DisplayModel {
    override fun isEqualTo(other: Any?): Boolean = this == other
}
