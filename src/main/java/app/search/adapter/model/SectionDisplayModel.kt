/*
 * Display model for a section header; isEqualTo uses data-class equality, so all four fields,
 * including analyticsId, must match.
 */
package app.search.adapter.model

import app.adapter.model.DisplayModel

data class SectionDisplayModel(
    override val id: Long,
    val title: String,
    val analyticsId: String,
    val showHistoryButton: Boolean
) : DisplayModel {
    override fun isEqualTo(other: Any?): Boolean = this == other
}
