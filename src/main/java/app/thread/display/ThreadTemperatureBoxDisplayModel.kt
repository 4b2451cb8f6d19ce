/*
 * Combines a thread's temperature text and color with optional vote buttons and an optional icon,
 * where the vote buttons come as a negative and positive ListItem.List pair.
 */
package app.thread.display

import app.model.Icon
import app.model.ListItem

data class ThreadTemperatureBoxDisplayModel(
    val temperature: ThreadTemperatureDisplayModel,
    val voteButtonsDisplayModel: VoteButtonsDisplayModel?,
    val icon: Icon? = null
) {
    companion object ThreadTemperatureBoxFactory

    data class VoteButtonsDisplayModel(
        val negativeButton: ListItem.List,
        val positiveButton: ListItem.List
    ) {
        companion object VoteButtonsFactory
    }
}
