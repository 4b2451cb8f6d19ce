/*
 * Turns typed search text into view states for a suggestions screen through two conflated
 * channels. submitNewQuery filters the text and sends criteria into queryFlow. One collector
 * cancels any running search and starts a new one whose Loadable results go into suggestionsFlow.
 * A second collector maps each result into state. Conflation keeps only the latest unconsumed
 * query or result, so stale entries are dropped rather than queued. state starts as Loading and is
 * written with postValue from background dispatchers.
 */
package app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.error2.ApiError
import app.livedata.SingleLiveEvent
import app.log.LogDispatcher
import app.mapper.DestinationMapper
import app.navigation.adapter.StableIdSource
import app.result.Failure
import app.result.LoadState
import app.result.Loadable
import app.result.Result
import app.result.Success
import app.search.history3.RecentSearchesUseCase
import app.search.history3.SearchSuggestionsUseCase
import app.search.image.ImageModelMapper
import app.search.image.PlaceholderImageMapper
import app.search.section.SearchSectionMapper
import app.search2.GetSearchSuggestionsUseCase
import app.search2.SearchCriteria
import app.search2.SearchSuggestionSection
import app.viewmodel.base.IdlingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect

class SearchSuggestionsViewModel(
    private val getSearchSuggestions: GetSearchSuggestionsUseCase,
    val saveSearchHistoryFromQuery: RecentSearchesUseCase,
    val saveSearchHistoryFromSuggestion: SearchSuggestionsUseCase,
    private val searchSectionToSectionDisplayModelMapper: SearchSectionMapper,
    private val uniqueIdProvider: StableIdSource,
    private val destinationMapper: DestinationMapper,
    private val imageModelTransformer: PlaceholderImageMapper,
    private val errorTransformer: ImageModelMapper,
    val searchSuggestionsAnalyticsHelper: SearchActions,
) : IdlingViewModel() {
    /**
     * Holds the search currently producing results. It is replaced on each new query so the older
     * result flow stops emitting.
     */
    private var searchJob: Job? = null

    /**
     * Writable from outside the class; stateLiveData exposes the same instance as read-only
     * LiveData.
     */
    val state = MutableLiveData<SearchSuggestionsViewState>().apply {
        value = SearchSuggestionsViewState.Loading
    }

    val stateLiveData: LiveData<SearchSuggestionsViewState> = state

    val queryEvents: SingleLiveEvent<SearchEvent> = SingleLiveEvent()

    val queryEventsLiveData: LiveData<SearchEvent> = queryEvents

    /**
     * With CONFLATED, send never suspends and overwrites any unconsumed value, so rapid typing
     * delivers only the last criteria. A null value stands for cleared text.
     */
    private val queryFlow: Channel<SearchCriteria?> = Channel(Channel.CONFLATED)
    private val suggestionsFlow: Channel<Loadable<Result<List<SearchSuggestionSection>, ApiError>>> = Channel(Channel.CONFLATED)

    /**
     * Updated on each processed query and set to "" when the criteria or its query is null.
     */
    var currentQuery = ""
        private set

    init {
        launchIdling(Dispatchers.Default) {
            // buffer(CONFLATED) lets this collector skip intermediate results if mapping them
            // falls behind.
            suggestionsFlow
                    .consumeAsFlow()
                    .buffer(Channel.CONFLATED)
                    .collect { onSuggestionsReceived(it) }
        }

        launchIdling(Dispatchers.Default) {
            queryFlow.consumeAsFlow().collect {
                // Cancelling before launching keeps a single search writing to suggestionsFlow.
                // Without it, an older query's results could arrive after a newer query's and
                // overwrite them.
                searchJob?.cancel()
                searchJob = launchIdling(Dispatchers.Default) {
                    onQuerySubmitted(it)
                        .collect {
                            suggestionsFlow.send(it)
                        }
                }
            }
        }
    }

    private fun onSuggestionsReceived(result: Loadable<Result<List<SearchSuggestionSection>, ApiError>>) { when (val data = result.data) {
        is Success -> {
            val suggestionsSections = data.value
            if (suggestionsSections.isNotEmpty()) {
                    LogDispatcher.d(tag = LOG_TAG, message = "Search returned ${suggestionsSections.size} suggestion sections")
                    // Each section becomes its header model followed by its item models, and the
                    // lists are flattened. For example, sections with 3 and 2 items give 7
                    // entries, and every item carries its section's analyticsId as sectionTitle.
                    state.postValue(SearchSuggestionsViewState.Suggestions(suggestionsSections.flatMap {
                        val searchSectionDisplayModel = searchSectionToSectionDisplayModelMapper.apply(it)
                        listOf(searchSectionDisplayModel).plus(it.items.map { item ->
                            item.toSectionItemDisplayModel(
                                uniqueIdProvider,
                                imageModelTransformer,
                                destinationMapper,
                                false,
                                false,
                                sectionTitle = it.analyticsId
                            )
                        })
                    }))
            } else {
                // An empty list shows Empty only once loading is LOADED, so empty partial results
                // leave the current state unchanged.
                if (result.state == LoadState.LOADED) {
                        state.postValue(SearchSuggestionsViewState.Empty)
                }
            }
        }
        is Failure -> {
            val error = errorTransformer.apply(data.value)
            LogDispatcher.e(tag = LOG_TAG, message = "search(): error = ${data.value}")
            state.postValue(SearchSuggestionsViewState.Error(error))
        }
    } }

    private suspend fun onQuerySubmitted(criteria: SearchCriteria?): Flow<Loadable<Result<List<SearchSuggestionSection>, ApiError>>> {
        LogDispatcher.d(tag = LOG_TAG, message = "search(): criteria = $criteria")
        currentQuery = criteria?.query ?: ""
        // state.value may lag behind a pending postValue. Only Empty or Error is replaced with
        // Loading, so shown Suggestions stay visible while the new search runs.
        if (state.value is SearchSuggestionsViewState.Empty || state.value is SearchSuggestionsViewState.Error)
            state.postValue(SearchSuggestionsViewState.Loading)
        return getSearchSuggestions(criteria)
    }

    fun submitNewQuery(query: String) {
        launchIdling {
            when {
                query.isEmpty() -> {
                    // Empty text sends null criteria, which still starts a search and resets
                    // currentQuery to "".
                    queryFlow.send(null)
                }
                // Single-character queries are ignored
                query.codePointCount(0, query.length) > 1 -> {
                    // Length is counted in code points, not UTF-16 chars. "ab" passes, but a
                    // single emoji made of two chars is one code point and is dropped. A dropped
                    // query sends nothing, so the previous search keeps running.
                    queryFlow.send(SearchCriteria(query))
                }
            }
        }
    }

    companion object {
        const val LOG_TAG = "SearchSuggestionsViewModel"
    }
}
