/*
 * Collects each loadable list result, lets the sponsored trafficker insert or adjust sponsored
 * items, then reduces a ListRefreshed update into the view state.
 */
package app.thread.list

import androidx.lifecycle.viewModelScope
import app.error2.ApiError
import app.exploration.list.ExplorationListItem
import app.result.Loadable
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ShowThreadListCollector(val viewModel: ThreadListViewModel) : FlowCollector<Loadable<Result<List<ExplorationListItem>, ApiError>>> {
  override suspend fun emit(itemListLoadable: Loadable<Result<List<ExplorationListItem>, ApiError>>) {
    // Both reads use !!, so the view state must be set before the flow emits or this throws.
    val refreshedList = viewModel.sponsoredThreadTrafficker.interceptSponsoredItems(
      viewModel.viewModelScope, viewModel.mutableViewState.value!!, itemListLoadable)
    viewModel.reduce(viewModel.mutableViewState.value!!, ThreadListUpdate.ListRefreshed(refreshedList))
  }
}
