package app.thread.list

import androidx.lifecycle.viewModelScope
import app.result.Loadable
import kotlinx.coroutines.flow.FlowCollector

internal class ShowThreadListCollector(val viewModel: ThreadListViewModel) : FlowCollector<Loadable<ThreadList>> {
  override suspend fun emit(itemListLoadable: Loadable<ThreadList>) {
    // Sponsored threads are merged into each emitted list, using the current view state, before
    // reducing.
    val refreshedList = viewModel.sponsoredThreadTrafficker.updateSponsoredThreadList(
      viewModel.viewModelScope, viewModel.mutableViewState.value, itemListLoadable)
    // Assumes view state is already set. A null state throws here.
    viewModel.reduce(viewModel.mutableViewState.value!!, ThreadListChange.ListRefreshed(refreshedList))
  }
}
