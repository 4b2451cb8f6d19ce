/*
 * Builds the suggestion list by combining the server sections for a criteria with the user's
 * recent searches. The history is read only when the criteria is null, and it appears as a single
 * leading section.
 */
package app.search2

import app.error2.ApiError
import app.error2.SortOrder
import app.result.Failure
import app.result.LoadState
import app.result.Loadable
import app.result.Result
import app.result.Success
import app.search.history3.SearchHistoryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

class GetSearchSuggestionsUseCaseImpl(
    private val repository: SearchSectionSource,
    private val searchHistoryRepository: SearchHistoryRepository
) : GetSearchSuggestionsUseCase {

    override suspend fun invoke(params: SearchCriteria?): Flow<Loadable<Result<List<SearchSuggestionSection>, ApiError>>> {
        val sections = repository.load(params)
        // Recent searches head the list only while nothing is typed.
        val history = if (params == null) {
            searchHistoryRepository.observeSearchSections(SortOrder.DESCENDING, HISTORY_LIMIT)
        } else {
            flowOf(Loadable(Success(emptyList<SearchSectionItem>()), LoadState.LOADED))
        }
        // combine emits on each change of either flow once both have emitted. The load state comes
        // from the sections alone, and a failed history read counts as no history.
        return sections.combine(history) { sectionsLoadable, historyLoadable ->
            val historyItems = (historyLoadable.data as? Success)?.value.orEmpty()
            // For example, two recent searches and three server sections give four sections,
            // history first; a sections failure is passed on and the history dropped.
            val result: Result<List<SearchSuggestionSection>, ApiError> = when (val data = sectionsLoadable.data) {
                is Success -> Success(
                    (if (historyItems.isEmpty()) emptyList() else listOf(SearchSuggestionSection.HistorySection(historyItems))) + data.value
                )
                is Failure -> data
            }
            Loadable(result, sectionsLoadable.state)
        }
    }

    companion object {
        private const val HISTORY_LIMIT = 3
    }
}
