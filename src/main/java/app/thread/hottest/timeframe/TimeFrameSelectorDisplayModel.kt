/*
 * Holds the time-frame selector row's label and enabled flag; equality compares both through
 * data-class equals.
 */
package app.thread.hottest.timeframe

import app.adapter.model.DisplayModel
import app.model.Text

data class TimeFrameSelectorDisplayModel(
    val selectedTimeFrame: Text,
    val isEnabled: Boolean
) : DisplayModel {

    override val id = -2L

    override fun isEqualTo(other: Any?) = this == other
}
