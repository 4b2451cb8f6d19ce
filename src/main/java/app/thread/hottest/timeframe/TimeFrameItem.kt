/*
 * Defines the two list item models of the time frame sheet: a header label and a selectable time
 * frame value.
 */
package app.thread.hottest.timeframe

import app.adapter.model.DisplayModel
import app.model.Text
import com.pelnono.presentation.thread.hottest.TimeFrame

sealed class TimeFrameItem(
    override val id: Long = -1L
) : DisplayModel {

    data class TimeFrameHeaderDisplayModel(
        val label: Text
    ) : TimeFrameItem()

    data class TimeFrameValueDisplayModel(
        val label: Text,
        val timeFrame: TimeFrame,
        val isSelected: Boolean = false
    ) : TimeFrameItem()

    /**
     * Every item keeps id -1, so equality is decided by data class equality; toggling isSelected
     * makes two value items differ.
     */
    override fun isEqualTo(other: Any?) = this == other
}
