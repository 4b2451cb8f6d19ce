/*
 * Handles a tap on a history item. It asks the view model to save the suggestion with that id to
 * history and logs an error if the save returns a Failure. It then logs a search suggestion visit
 * event to analytics.
 */
package app.search.history

import app.log.LogDispatcher
import app.log.logError
import app.result.Failure
import app.search.adapter.model.SectionItemDisplayModel

class SectionItemClickedCoroutine(private val viewModel: SearchHistoryViewModel, private val params: SectionItemDisplayModel.DataHolder) {
    suspend operator fun invoke() {
        when (val saveResult = viewModel.saveSearchHistoryFromSuggestion(params.id)) {
            is Failure ->
                LogDispatcher.logError(
                    "SearchHistoryViewModel",
                    "An error occurred while saving suggestion (id: ${params.id}) to history"
                )
            else ->
                Unit
        }
        // This runs whether the save succeeded or failed.
        viewModel.searchSuggestionsAnalyticsHelper.logSearchSuggestionVisitEvent(
            "search_history", "", params.sectionAnalyticsId, params.itemTitle, params.analyticsOnClickEventHash
        )
    }
}
