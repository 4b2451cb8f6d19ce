/*
 * Calls clearHistory on the view model's analytics helper when run.
 */
package app.search

class HistoryButtonCoroutine(
        private val viewModel: SearchSuggestionsViewModel
) {

    suspend fun run() {
        viewModel.searchSuggestionsAnalyticsHelper.clearHistory()
    }
}
