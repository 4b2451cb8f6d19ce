/*
 * Describes the changes that reduce folds into the displayed ListSection: a new footer, an error
 * screen, the removal of an item by index, or a freshly loaded list result.
 */
package app.thread.list

import app.adapter.model.FooterState
import app.error2.ApiError
import app.exploration.list.ExplorationListItem
import app.model.Text
import app.result.Loadable
import app.result.Result

sealed class ThreadListUpdate {

    data class FooterReached(val footerDisplayModel: FooterState) : ThreadListUpdate()

    data class InvalidData(val errorMessage: Text) : ThreadListUpdate()

    data class ItemRemoved(val position: Int) : ThreadListUpdate()

    data class ListRefreshed(
        val threadListLoadable: Loadable<Result<List<ExplorationListItem>, ApiError>>
    ) : ThreadListUpdate()
}
