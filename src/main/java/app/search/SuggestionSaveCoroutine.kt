/*
 * Asks the view model to save a suggestion to search history by its id. A failed result is only
 * logged with that id under the view model's tag, and run returns normally.
 */
package app.search

import app.log.logError
import app.log.LogDispatcher
import app.result.ifFailure
import app.search.adapter.model.SectionItemDisplayModel

class SuggestionSaveCoroutine(
        private val viewModel: SearchSuggestionsViewModel,
        private val suggestion: SectionItemDisplayModel.DataHolder
) {

    suspend fun run() {
        viewModel.saveSearchHistoryFromSuggestion(suggestion.id).ifFailure {
            LogDispatcher.instance.logError(SearchSuggestionsViewModel.LOG_TAG, "An error occurred while saving suggestion (id: ${suggestion.id}) to history")
        }
    }
}
