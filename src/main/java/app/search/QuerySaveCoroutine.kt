/*
 * Asks the view model to save the captured query to search history, then inspects the returned
 * result.
 */
package app.search

import app.log.logError
import app.log.LogDispatcher
import app.result.ifFailure

class QuerySaveCoroutine(
        private val viewModel: SearchSuggestionsViewModel,
        private val query: String
) {

    suspend fun run() {
        // A failure is only logged under the view model's tag, and run still returns normally.
        viewModel.saveSearchHistoryFromQuery(query).ifFailure {
            LogDispatcher.instance.logError(SearchSuggestionsViewModel.LOG_TAG, "An error occurred while saving query \"$query\" to history")
        }
    }
}
