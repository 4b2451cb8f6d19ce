/*
 * Logs a suggestion visit through the analytics helper, passing a fixed source string, the current
 * query, and the item's section id, title and click hash.
 */
package app.search

import app.search.adapter.model.SectionItemDisplayModel

class SectionItemClickCoroutine(
        private val viewModel: SearchSuggestionsViewModel,
        private val dataHolder: SectionItemDisplayModel.DataHolder
) {

    suspend fun run() {
        viewModel.searchSuggestionsAnalyticsHelper.logSearchSuggestionVisitEvent(
                "search_suggestions", viewModel.currentQuery, dataHolder.sectionAnalyticsId, dataHolder.itemTitle, dataHolder.analyticsOnClickEventHash
        )
    }
}
