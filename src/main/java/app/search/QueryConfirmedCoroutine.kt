/*
 * Passes the captured query to the analytics helper's saveQuery when run.
 */
package app.search

class QueryConfirmedCoroutine(
        private val viewModel: SearchSuggestionsViewModel,
        private val query: String
) {

    suspend fun run() {
        viewModel.searchSuggestionsAnalyticsHelper.saveQuery(query)
    }
}
