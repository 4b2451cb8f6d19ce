/*
 * Drives the search history screen by turning a stream of history results into view states and
 * one-shot events, and by forwarding user actions to use cases. loadSearchHistory starts one
 * long-lived collection of the history flow. Each emission goes through onSearchHistoryResult,
 * which posts Loaded, Cleared or Error, and for the first two asks the fragment to refresh its
 * menu. The clear, delete and suggestion-save actions never write state themselves, so within this
 * class the list changes only through onSearchHistoryResult. Events travel on a LiveData separate
 * from state.
 */
package app.search.history

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation.adapter.StableIdSource
import app.viewmodel.base.BaseViewModel
import app.search2.SearchSectionItem
import app.search.history3.ClearSearchHistoryUseCase
import app.search.history3.RemoveSearchHistoryItemUseCase
import app.search.history3.SearchHistorySectionsUseCase
import app.search.history3.SearchSuggestionsUseCase
import app.livedata.SingleLiveEvent
import app.mapper.DestinationMapper
import app.common.coroutine.CoroutineUtils
import app.error2.ApiError
import app.result.Failure
import app.result.LoadState
import app.result.Loadable
import app.result.Result
import app.result.Success
import app.result.dispatch.DispatcherProvider
import app.search.SearchActions
import app.search.toSectionItemDisplayModel
import app.search.adapter.model.SectionItemDisplayModel
import app.search.image.PlaceholderImageMapper
import kotlinx.coroutines.flow.collect

class SearchHistoryViewModel(
        coroutineDispatcherProvider: DispatcherProvider,
        val getSearchHistory: SearchHistorySectionsUseCase,
        val deleteSearchHistoryItem: RemoveSearchHistoryItemUseCase,
        private val clearSearchHistory: ClearSearchHistoryUseCase,
        val saveSearchHistoryFromSuggestion: SearchSuggestionsUseCase,
        val searchSuggestionsAnalyticsHelper: SearchActions,
        private val uniqueIdProvider: StableIdSource,
        private val destinationMapper: DestinationMapper,
        private val imageModelTransformer: PlaceholderImageMapper,
) : BaseViewModel(coroutineDispatcherProvider) {

    /**
     * Starts as Empty (the loading row) so readers such as onPrepareOptionsMenu get a value before the first
     * result.
     */
    val state = MutableLiveData<SearchHistoryViewState>().apply { value = SearchHistoryViewState.Empty }
    val stateLiveData: LiveData<SearchHistoryViewState> = state
    private val events = SingleLiveEvent<SearchHistoryEvent>()
    /**
     * Exposed as plain LiveData so observers can read events but not send them.
     */
    val eventsLiveData: LiveData<SearchHistoryEvent> = events

    /**
     * Prevents a second collector when the fragment's view is recreated. It is never reset, so the
     * first collection stays the only one for this view model.
     */
    private var isCollectingSearchHistory = false

    fun loadSearchHistory() {
        if (isCollectingSearchHistory) return
        isCollectingSearchHistory = true
        launch(dispatcherProvider.main()) {
            // collect suspends for as long as the flow keeps emitting, so this coroutine stays
            // alive and handles every later change to the history.
            getSearchHistory(Unit).collect { onSearchHistoryResult(it) }
        }
    }

    /**
     * Three outcomes: a success with items becomes Loaded; an empty success becomes Cleared only
     * when the load state is LOADED and is otherwise ignored; a failure becomes Error with text
     * from CoroutineUtils.toText. For example, an empty emission while still loading keeps the
     * initial Empty loading row.
     */
    fun onSearchHistoryResult(searchHistoryLoadable: Loadable<Result<List<SearchSectionItem>, ApiError>>) {
        when (val searchHistoryResult = searchHistoryLoadable.data) {
            is Success -> {
                val searchHistoryItems = searchHistoryResult.value
                if (searchHistoryItems.isNotEmpty()) {
                    // Every item gets the same fixed flags and section title, so three history
                    // entries become three SectionItemDisplayModel rows under "history".
                    val data = SearchHistoryViewState.Loaded(searchHistoryItems.map {
                        it.toSectionItemDisplayModel(
                                uniqueIdProvider = uniqueIdProvider,
                                imageModelTransformer = imageModelTransformer,
                                destinationMapper = destinationMapper,
                                isLeft = true,
                                isSmall = true,
                                sectionTitle = "history"
                        )
                    })
                    // The menu refresh posted next lets onPrepareOptionsMenu read isClearable from
                    // this new state.
                    state.postValue(data)
                    events.postValue(SearchHistoryEvent.InvalidateMenu)
                } else if (searchHistoryLoadable.state == LoadState.LOADED) {
                    state.postValue(SearchHistoryViewState.Cleared)
                    events.postValue(SearchHistoryEvent.InvalidateMenu)
                }
            }
            is Failure -> {
                // Failures send no InvalidateMenu, so the clear-all item keeps whatever visibility
                // it had.
                state.postValue(SearchHistoryViewState.Error(CoroutineUtils.toText(searchHistoryResult.value)))
            }
        }
    }

    fun logSearchHistoryScreenView(activity: Activity) {
        // Analytics runs on the IO dispatcher, and the activity reference is held until that
        // coroutine finishes.
        launch(dispatcherProvider.io()) {
            searchSuggestionsAnalyticsHelper.openSuggestions(activity)
        }
    }

    fun onClearAllActionButtonClicked() {
        launch(dispatcherProvider.main()) {
            // The analytics call runs only after the clear call returns without throwing.
            clearSearchHistory(Unit)
            searchSuggestionsAnalyticsHelper.onHistoryClicked()
        }
    }

    fun onSectionItemClicked(dataHolder: SectionItemDisplayModel.DataHolder) {
        // setValue needs the main thread, which holds here because the fragment wires this to row
        // clicks. Navigation is therefore sent before the save coroutine below runs.
        events.setValue(SearchHistoryEvent.OpenDestination(dataHolder.destination))
        launch(dispatcherProvider.main()) {
            saveSearchHistoryFromSuggestion(dataHolder.id)
        }
    }

    fun onItemDeleteButtonClicked(dataHolder: SectionItemDisplayModel.DataHolder) {
        // Items can only be removed while the history list is shown
        if (state.value is SearchHistoryViewState.Loaded) {
            // The state check happens at click time only; a later change to Cleared or Error does
            // not stop a delete already launched.
            launch(dispatcherProvider.main()) {
                deleteSearchHistoryItem(dataHolder.id)
            }
        }
    }

    companion object
}
