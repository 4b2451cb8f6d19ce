/*
 * Disables one history item's delete button, has the view model delete that item by id, reports
 * the item to the analytics helper, and then turns the button back on. Each button update rebuilds
 * the Loaded state from the state as it stands at that moment.
 */
package app.search.history

import app.search.adapter.model.SectionItemDisplayModel

class DeleteItemCoroutine(private val viewModel: SearchHistoryViewModel, private val params: SectionItemDisplayModel.DataHolder) {
    suspend operator fun invoke() {
        updateItems(deleteButtonEnabled = false)
        viewModel.deleteSearchHistoryItem(params.id)
        viewModel.searchSuggestionsAnalyticsHelper.openDestination(
            params.sectionAnalyticsId,
            params.itemTitle
        )
        // The state is read again after the suspending delete, so if it is no longer Loaded or no
        // longer holds this id, nothing changes.
        updateItems(deleteButtonEnabled = true)
    }

    // Replaces the first history item matching params.id with a copy carrying the given delete button state.
    private fun updateItems(deleteButtonEnabled: Boolean) {
        // Does nothing unless the state is Loaded.
        with(viewModel.state.value as? SearchHistoryViewState.Loaded ?: return) {
            // Set on the first match, so later items that share the same id keep their old button
            // state.
            var itemHasBeenChanged = false
            viewModel.state.value = SearchHistoryViewState.Loaded(
                historyItems = historyItems.map {
                    if (itemHasBeenChanged || it.dataHolder.id != params.id) {
                        return@map it
                    }
                    itemHasBeenChanged = true
                    it.copy(deleteButtonEnabled = deleteButtonEnabled)
                }
            )
        }
    }
}
