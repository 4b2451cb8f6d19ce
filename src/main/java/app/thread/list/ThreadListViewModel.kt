/*
 * Drives the thread list screen. It keeps the list's Criteria, restoring them from and saving them
 * to the SavedStateHandle, and loads the list by collecting the exploration flow. reduce turns
 * each ThreadListUpdate into the next ListSection and posts it to viewState. Paging swaps the
 * trailing footer between the loading, refresh and error states. Votes, bookmarks and banner hides
 * call their use cases on coroutines, log analytics on success and turn failures into snackbar
 * effects through handleError, while one-shot commands go out through the effects SingleLiveEvent.
 */
package app.thread.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.pelnono.presentation.model.Criteria
import app.result.Clock
import app.result.Failure
import app.result.LoadState
import app.result.Success
import app.result.dispatch.DispatcherProvider
import app.livedata.SingleLiveEvent
import app.model.Update as FilterAction
import app.common.coroutine.CoroutineUtils
import app.domain.model.ThreadListTab
import app.log.logDebug
import app.log.logWarning
import app.model.SnackbarDisplayModel
import app.model.Text
import com.pelnono.presentation.thread.hottest.TimeFrame
import app.model.StringLiteral
import app.model.StringResource
import app.navigation.NavigationEvent
import app.navigation.adapter.AdapterOnBindItemCollectorImpl
import app.navigation.adapter.OnBindItemListener
import app.navigation.adapter.StableIdSource
import app.thread.display.ThreadItem.DealThreadItem
import app.thread.display.ThreadItem.Savable
import app.thread.display.ThreadItem.ThreadInfo
import app.thread.display.ThreadItem
import app.thread.hottest.timeframe.TimeFrameSelectorDisplayModel
import app.thread.sponsored.FeedItem.SponsoredData
import app.thread.sponsored.SponsoredThreadTrafficker
import app.thread.sponsored.SponsoredThreadTraffickerImpl
import presentation.listbanner.ListBannerDisplayModel
import app.rating.card.AppRatingCardDisplayModel
import app.adapter.model.FooterState
import app.viewmodel.base.BaseViewModel
import app.error2.ApiError
import app.rating.AppRatingCardVisibilityUseCase
import app.exploration.list.ExplorationItemsUseCase
import app.listbanner.domain.ListBannerLookupUseCase
import app.domain.model.PagingParameters
import app.domain.model.PagingParametersWrapper
import app.domain.model.SortDirection
import app.domain.model.ThreadListAnalyticsEventParameters
import app.domain.bookmark.AddThreadToBookmarksUseCase
import app.domain.bookmark.RemoveThreadFromBookmarksUseCase
import app.domain.bookmark.ThreadBookmark
import app.domain.threadlist.PaginateThreadListUseCase
import app.thread.list.pinned.AddPinnedThreadUseCase
import app.thread.list.pinned.RemovePinnedThreadUseCase
import app.thread.vote.ThreadVote
import app.thread.vote.VoteOnThreadUseCase
import app.thread.vote.VoteType
import kotlinx.coroutines.Job
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.withContext
import timber.log.Timber
import androidx.lifecycle.ViewModel
import app.result.Result
import kotlinx.coroutines.launch
import app.thread.list.ListSection.EmptyStateSection
import app.thread.list.ListSection.ErrorStateSection
import app.thread.list.ListSection.HeaderSection

/**
 * The two factory parameters are read only while building listBoundCollector and
 * sponsoredThreadTrafficker.
 */
class ThreadListViewModel(
    coroutineDispatcherProvider: DispatcherProvider,
    adapterOnBindItemCollectorFactory: OnBindItemListener.BoundaryCallbacksHolder,
    sponsoredThreadTraffickerFactory: SponsoredThreadTrafficker.SponsoredThreadTraffickerDependencies,
    private val getExplorationList: ExplorationItemsUseCase,
    private val paginateThreadList: PaginateThreadListUseCase,
    private val voteOnThread: VoteOnThreadUseCase,
    private val addThreadToBookmarks: AddThreadToBookmarksUseCase,
    private val removeThreadFromBookmarks: RemoveThreadFromBookmarksUseCase,
    internal val analyticsHelper: ThreadAnalytics,
    internal val hidePinnedThread: RemovePinnedThreadUseCase,
    internal val unhidePinnedThread: AddPinnedThreadUseCase,
    private val hideListBanner: ListBannerLookupUseCase,
    private val markAppRatingCardAsInteractedWith: AppRatingCardVisibilityUseCase,
    private val uniqueIdProvider: StableIdSource,
    private val timeProvider: Clock,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel(coroutineDispatcherProvider) {

    /**
     * Starts at LoadingSection, so value is non-null from construction on. Several methods rely on
     * that when they read it with !! or requireNotNull.
     */
    private val _viewState = MutableLiveData<ListSection>(ListSection.LoadingSection)
    val viewState: LiveData<ListSection> = _viewState

    /**
     * Carries title changes; showThreadList sets one whenever the new criteria have a screen name.
     */
    private val _navigationEvents = MutableLiveData<TitleViewState>()
    val navigationEvents: LiveData<TitleViewState> = _navigationEvents

    /**
     * Delivers each ThreadListAction once. Callers on the main thread use setValue, and those on
     * io use postValue.
     */
    private val _persistentActions = SingleLiveEvent<ThreadListAction>()
    val effects: LiveData<ThreadListAction> = _persistentActions
    /**
     * These internal getters hand the mutable streams and the dispatcher provider to the helper
     * coroutine classes that receive this view model.
     */
    internal val mutableEffects get() = _persistentActions
    internal val mutableViewState get() = _viewState
    internal val coroutineDispatcherProvider get() = dispatcherProvider

    /**
     * Holds the ids of threads with a vote request running. add returns false for an id already
     * present, which is how a second tap on the same thread is dropped. A concurrent key set is
     * used because io coroutines add and remove ids in parallel.
     */
    private val inFlightVoteThreadIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /**
     * Same guard for bookmark requests. It is kept apart from the vote set, so a vote and a
     * bookmark on one thread can run at once.
     */
    private val inFlightBookmarkThreadIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /**
     * Receives the adapter's bind callbacks in viewModelScope; reaching a list bound goes to
     * handleListBound.
     */
    val listBoundCollector: OnBindItemListener = AdapterOnBindItemCollectorImpl(
        coroutineScope = viewModelScope,
        onBoundariesReached = adapterOnBindItemCollectorFactory.onBoundariesReached,
        onListBoundReached = { handleListBound(it) }
    )

    /**
     * The job that collects the current list flow. A new load cancels it before starting, and
     * error sections cancel it so that later emissions stop.
     */
    private var currentJob: Job? = null

    /**
     * Built on viewModelScope from the factory's parts, and destroyed in onCleared.
     */
    internal val sponsoredThreadTrafficker: SponsoredThreadTrafficker = SponsoredThreadTraffickerImpl(
        coroutineScope = viewModelScope,
        context = sponsoredThreadTraffickerFactory.context,
        coroutineDispatcherProvider = sponsoredThreadTraffickerFactory.coroutineDispatcherProvider,
        deleteSponsoredThreadList = sponsoredThreadTraffickerFactory.deleteSponsoredThreadList,
        updateSponsoredThread = sponsoredThreadTraffickerFactory.updateSponsoredThread,
        fetchSponsoredThread = sponsoredThreadTraffickerFactory.fetchSponsoredThread,
        getUserZalleTor = sponsoredThreadTraffickerFactory.getUserZalleTor
    )

    /**
     * Only the END bound triggers paging; any other direction is ignored.
     */
    private fun handleListBound(direction: SortDirection) {
        if (direction == SortDirection.END) {
            onEndOfListReached()
        }
    }

    /**
     * Criteria saved by showThreadList under STATE_CRITERIA take precedence, so a restored view
     * model resumes the last filters. Otherwise the default criteria are used, and if neither key
     * is present the !! throws.
     */
    internal var criteria: Criteria = with(savedStateHandle) {
        get<Criteria>(STATE_CRITERIA) ?: get<Criteria>(STATE_DEFAULT_CRITERIA)!!
    }

    /**
     * Required at construction; a missing key throws here.
     */
    internal val analyticsScreenName: String =
        savedStateHandle.get<String>(STATE_ANALYTICS_SCREEN_NAME)!!

    /**
     * Swaps the trailing footer rather than stacking a second one. For example, [t1, t2,
     * LoadingFooterState] with RefreshFooterState becomes [t1, t2, RefreshFooterState], while [t1]
     * becomes [t1, RefreshFooterState]. The result is a ThreadSection whatever section came in.
     */
    private fun updateFooterItem(
        list: ListSection,
        action: ThreadListUpdate.FooterReached
    ): ListSection {
        val currentItems = list.items().toMutableList()
        val footerState = action.footerDisplayModel

        if (currentItems.lastOrNull() is FooterState) {
            currentItems.removeAt(currentItems.lastIndex)
        }

        currentItems.add(footerState)
        return ListSection.ThreadSection(currentItems)
    }

    /**
     * position must be a valid index into the current items; otherwise removeAt throws.
     */
    private fun removeItemAt(list: ListSection, action: ThreadListUpdate.ItemRemoved): ListSection {
        val currentItems = list.items().toMutableList()
        currentItems.removeAt(action.position)
        return ListSection.ThreadSection(currentItems)
    }

    /**
     * Only tabs in TIME_FRAME_TABS get a selector header. For HOTTEST_WEEK it shows the title of
     * the WEEK time frame, and for any other or null tab the result is null.
     */
    private fun createLoadMoreState(isVisible: Boolean = true): TimeFrameSelectorDisplayModel? =
        if (criteria.hasTimeFrame) {
            TimeFrameSelectorDisplayModel(
                StringResource(criteria.timeFrameOf().titleResId),
                isVisible
            )
        } else {
            null
        }

    /**
     * Computes the next section on the io dispatcher and posts it; a null result leaves the
     * displayed section unchanged. Because postValue is asynchronous, reading viewState right
     * after this call may still return the old section.
     */
    internal suspend fun reduce(
        state: ListSection,
        action: ThreadListUpdate
    ) {
        withContext(dispatcherProvider.io()) {
            val newState: ListSection? = when (action) {
                is ThreadListUpdate.ListRefreshed -> reduceList(state, action)
                is ThreadListUpdate.InvalidData -> {
                    // An invalid-data error replaces the whole list, so the loading job is stopped
                    // before it can emit over the error screen.
                    currentJob?.cancel()
                    ListSection.ErrorStateSection(
                        subtitle = action.errorMessage,
                        onClicked = { refresh() },
                        header = createLoadMoreState(true)
                    )
                }
                is ThreadListUpdate.ItemRemoved -> {
                    removeItemAt(state, action)
                }
                is ThreadListUpdate.FooterReached -> {
                    updateFooterItem(state, action)
                }
            }
            // Uses postValue because this block runs off the main thread.
            newState?.let { _viewState.postValue(it) }
        }
    }

    /**
     * Scrolls to the top and reloads the same criteria, with force set to true to get past the
     * unchanged-criteria check. It uses setValue, so it must run on the main thread.
     */
    internal fun refresh() {
        _persistentActions.setValue(ThreadListAction.ScrollToTop)
        showThreadList(criteria, true)
    }

    /**
     * Maps a load result to a section, or to null to keep what is shown. A failure while a list is
     * displayed keeps the list unless the error is a network one. Before a list exists, session
     * errors give only a snackbar and other errors give an error section. A success with items
     * gives a ThreadSection, and an empty success gives the empty state only once loading has
     * finished.
     */
    private suspend fun reduceList(
        state: ListSection,
        listUpdate: ThreadListUpdate.ListRefreshed
    ): ListSection? {
        val item = listUpdate.threadListLoadable
        // ShowHelp goes out on every LOADED result, success or failure. It needs the main
        // dispatcher because setValue does.
        if (item.state == LoadState.LOADED) {
            withContext(dispatcherProvider.main()) {
                _persistentActions.setValue(ThreadListAction.ShowHelp)
            }
        }

        val result = item.data
        if (result is Failure) {
            val error = result.value
            if (state is ListSection.ThreadSection) {
                // A connection error replaces the displayed list with the error section and stops
                // the load job.
                if (error.isNetworkError()) {
                    val errorSection = ListSection.ErrorStateSection(
                        subtitle = error.toErrorMessage(),
                        onClicked = { refresh() },
                        header = createLoadMoreState()
                    )
                    currentJob?.cancel(null)
                    return errorSection
                }
                // Any other failure on a displayed list is only reported in a snackbar.
                handleError(error, ThreadOperation.GET_THREADS)
                return null
            }
            if (error.needsHandling()) {
                handleError(error, ThreadOperation.GET_THREADS)
                return null
            }
            return if (error.isNetworkError()) {
                val errorSection = ListSection.ErrorStateSection(
                    subtitle = error.toErrorMessage(),
                    onClicked = { refresh() },
                    header = createLoadMoreState()
                )
                currentJob?.cancel(null)
                errorSection
            } else {
                val errorSection = ListSection.ErrorStateSection(
                    subtitle = error.toErrorMessage(),
                    onClicked = { refresh() },
                    header = createLoadMoreState()
                )
                // Not a network error: the error section is still shown, and a warning is logged.
                logWarning(TAG, "dispatchViewState(): error = $error")
                errorSection
            }
        }
        // Data that is neither Failure nor Success keeps the current section.
        if (result !is Success) {
            return null
        }

        // ShowFilters is sent when items arrive before loading has finished.
        if (item.state == LoadState.LOADING && result.value.isNotEmpty()) {
            withContext(dispatcherProvider.main()) {
                _persistentActions.setValue(ThreadListAction.ShowFilters)
            }
        }

        if (result.value.isNotEmpty()) {
            // LoadingFooterState goes last, where updateFooterItem later finds and swaps it during
            // paging.
            val items = result.value.toDisplayModels(uniqueIdProvider, timeProvider).toMutableList()
            items.add(FooterState.LoadingFooterState)
            return ListSection.ThreadSection(items, createLoadMoreState(true))
        }

        // While loading is still in progress, an empty result returns null and keeps the previous
        // section.
        if (item.state == LoadState.LOADED) {
            return ListSection.EmptyStateSection({ refresh() }, createLoadMoreState())
        }

        return null
    }

    /**
     * Loads the list for the given criteria. A call with the same criteria is ignored unless force
     * is true.
     */
    internal fun showThreadList(criteria: Criteria, force: Boolean) {
        // Compared by equals with the criteria currently held, before that field is overwritten
        // below.
        val hasChanged = (this.criteria != criteria)

        if (!force && !hasChanged) {
            logDebug(
                TAG,
                "showThreadList() call ignored, criteria hasn't changed."
            )
            return
        }

        // Cancelling first means only the newest load keeps collecting.
        currentJob?.cancel()
        currentJob = launch(dispatcherProvider.io()) {
            // Only a change of criteria clears the screen to LoadingSection. A forced refresh of
            // the same criteria keeps the current items until new ones arrive.
            if (hasChanged) {
                _viewState.postValue(ListSection.LoadingSection)
            }
            getExplorationList(criteria.toDomainCriteria()).collect(ShowThreadListCollector(this@ThreadListViewModel))
        }

        // The field and the saved state are updated after launching. The coroutine reads the
        // parameter, not the field, so this order does not change what it loads.
        this.criteria = criteria
        savedStateHandle[STATE_CRITERIA] = criteria

        criteria.screenName?.let {
            // Assigns value directly, so showThreadList must be called on the main thread when the
            // criteria have a screen name.
            _navigationEvents.value = TitleViewState(updatedTitle = StringLiteral(it))
        }
    }

    /**
     * Sends a vote for one thread. While a request for that thread is running, further votes on it
     * are dropped.
     */
    private fun vote(dataHolder: DealThreadItem.Base.DataHolder, voteType: VoteType) {
        launch(dispatcherProvider.io()) {
            if (!inFlightVoteThreadIds.add(dataHolder.threadId)) {
                logDebug(
                    TAG,
                    "vote(): call ignored, a call is already in flight for thread ${dataHolder.threadId}",
                )
                return@launch
            }
            // A missing UTM is sent as an empty string.
            val analyticsParams = analyticsHelper.buildVoteThreadParamsForType(
                criteria,
                dataHolder.threadType.id,
                analyticsScreenName,
                dataHolder.threadUtm.orEmpty(),
            )

            when (val result = voteOnThread(ThreadVote(analyticsParams, dataHolder.threadId, voteType))) {
                is Success -> {
                    // Only a successful vote is logged and ends list tracking; a failure goes to
                    // the snackbar path.
                    analyticsHelper.logThreadSort(
                        dataHolder.threadId,
                        ThreadListAnalyticsEventParameters(criteria.tab, dataHolder.threadType.id),
                        voteType
                    )
                    analyticsHelper.endListTracking()
                }
                is Failure -> handleError(result.value, ThreadOperation.VOTE)
            }
            // Releases the thread id so the next vote on it is accepted.
            inFlightVoteThreadIds.remove(dataHolder.threadId)
        }
    }

    /**
     * The operation appears only in the log line; the snackbar text comes from the error alone.
     * The snackbar is posted from a separately launched job, so this returns without waiting for
     * it.
     */
    internal suspend fun handleError(error: ApiError, operation: ThreadOperation) {
        withContext(dispatcherProvider.io()) {
            logWarning(TAG, "handleError(): operation = $operation, error = $error")
            showOperationError(operation, error.toErrorMessage())
        }
    }

    /**
     * Returns the launched job, which handleError does not wait on.
     */
    private fun showOperationError(operation: ThreadOperation, operationError: Text): Job =
        launch(dispatcherProvider.io()) {
            _persistentActions.postValue(ThreadListAction.ExecuteCommand(NavigationEvent.ShowSnackbar(SnackbarDisplayModel(operationError))))
        }

    override fun onCleared() {
        // The trafficker runs on viewModelScope, so it is torn down together with the view model.
        sponsoredThreadTrafficker.destroy()
    }

    /**
     * Marks the card as interacted with before removing it, so the removal happens only after that
     * call returns. Only the first AppRatingCardDisplayModel is removed. With none in the list,
     * indexOfFirst gives -1 and nothing changes.
     */
    fun hideAppRatingCard() {
        launch(dispatcherProvider.io()) {
            markAppRatingCardAsInteractedWith(Unit)
            val currentState = requireNotNull(_viewState.value)
            val itemIndex =
                currentState.items().indexOfFirst { it is AppRatingCardDisplayModel }
            if (itemIndex > -1) {
                reduce(currentState, ThreadListUpdate.ItemRemoved(itemIndex))
            }
        }
    }

    fun onBannerClicked(dataHolder: ListBannerDisplayModel.DataHolder) {
        // The navigation command is sent right away on the calling thread; the analytics call
        // follows on io and does not delay it.
        _persistentActions.setValue(ThreadListAction.ExecuteCommand(
            NavigationEvent.OpenDestination(dataHolder.destination, "banner_list", analyticsScreenName)))
        launch(dispatcherProvider.io()) {
            analyticsHelper.logBannerShown()
        }
    }

    fun onBindSponsoredItem(dataHolder: SponsoredData) {
        // Asks the trafficker, within viewModelScope, for the thread of this sponsored item, keyed
        // by the sponsored item id and the thread id.
        sponsoredThreadTrafficker.fetchSponsoredThread(viewModelScope, dataHolder.sponsoredItemId, dataHolder.threadId)
    }

    /**
     * Toggles the bookmark. A saved thread is removed and logged with logThreadHide, and an
     * unsaved one is added and logged with logThreadVisit. As with votes, only one request per
     * thread runs at a time.
     */
    fun <T> onBookmarkButtonClicked(dataHolder: T) where T : Savable, T : ThreadInfo {
        launch(dispatcherProvider.io()) {
            if (!inFlightBookmarkThreadIds.add(dataHolder.threadId)) {
                logDebug(
                    TAG,
                    "onBookmarkButtonClicked(): call ignored, a call is already in flight for thread ${dataHolder.threadId}",
                )
                return@launch
            }
            val analyticsParams = analyticsHelper.buildSaveThreadParamsForType(
                criteria,
                dataHolder.threadType.id,
                analyticsScreenName,
                dataHolder.threadUtm.orEmpty(),
            )
            val bookmark = ThreadBookmark(analyticsParams, dataHolder.threadId)
            // Built once and reused by whichever branch succeeds.
            val eventParameters =
                ThreadListAnalyticsEventParameters(criteria.tab, dataHolder.threadType.id)

            if (dataHolder.isSaved) {
                when (val result = removeThreadFromBookmarks(bookmark)) {
                    is Success -> analyticsHelper.logThreadHide(dataHolder.threadId, eventParameters)
                    is Failure -> handleError(result.value, ThreadOperation.REMOVE_FROM_BOOKMARKS)
                }
            } else {
                when (val result = addThreadToBookmarks(bookmark)) {
                    is Success -> analyticsHelper.logThreadVisit(dataHolder.threadId, eventParameters)
                    is Failure -> handleError(result.value, ThreadOperation.ADD_TO_BOOKMARKS)
                }
            }
            // Released after either branch, on success or failure, so the next tap is accepted.
            inFlightBookmarkThreadIds.remove(dataHolder.threadId)
        }
    }

    fun onUnhidePinnedClicked(dataHolder: ThreadInfo) {
        // Undoes the hiding of a pinned thread by running HidePinnedUndoCoroutine's invokeSuspend
        // in a coroutine of this view model.
        launch {
            HidePinnedUndoCoroutine(this@ThreadListViewModel, dataHolder).invokeSuspend()
        }
    }

    /**
     * Updates the internal criteria for the current displayed thread list and refreshes the
     * result list accordingly.
     *
     * @param action see [FilterAction].
     */
    fun updateCriteria(action: FilterAction) {
        val threadCriteria = criteria
        // A time-frame change only moves between the hottest tabs: from HOTTEST_DAY, WEEK gives
        // HOTTEST_WEEK. On a tab without a time frame, the tab stays as it is. Group and merchant
        // changes replace just that one field.
        val updatedCriteria = when (action) {
            is FilterAction.UpdateTimeFrame -> threadCriteria.copy(
                tab = if (threadCriteria.hasTimeFrame) action.timeFrame.toTab() else threadCriteria.tab
            )
            is FilterAction.UpdateGroup -> threadCriteria.copy(groupId = action.groupId)
            is FilterAction.UpdateMerchant -> threadCriteria.copy(merchantId = action.merchantId)
        }
        logDebug(TAG, "VM ${hashCode()} updated criteria $threadCriteria to $updatedCriteria")
        // force is false, so an update that yields equal criteria does not reload.
        showThreadList(updatedCriteria, false)
    }

    /**
     * Invoked when the end of the list has been bound.
     */
    fun onEndOfListReached() {
        // Paging runs only while a thread list is displayed; loading, error and empty sections
        // skip it.
        if (_viewState.value !is ListSection.ThreadSection) {
            return
        }

        launch(dispatcherProvider.io()) {
            // Skips footers and other non-thread items. The paging key is the last thread's
            // threadUtm?.getModel(). If there is no thread, or that call gives null, paging stops
            // without touching the footer.
            val lastThread = _viewState.value?.items()?.lastOrNull { it is ThreadItem } as? ThreadItem
            val lastThreadId = lastThread?.threadUtm?.getModel() ?: return@launch

            // The footer shows RefreshFooterState while the page request runs.
            reduce(
                state = _viewState.value!!,
                action = ThreadListUpdate.FooterReached(
                    footerDisplayModel = FooterState.RefreshFooterState
                )
            )
            val result = paginateThreadList(
                PagingParametersWrapper(
                    PagingParameters(SortDirection.END, lastThreadId),
                    criteria.toDomainCriteria()
                )
            )

            // A success with true puts LoadingFooterState back; with false, the footer stays
            // RefreshFooterState. On failure, session errors only show a snackbar and leave the
            // footer as it is. Network errors replace the list with the error section, and other
            // errors show ErrorFooterState.
            when (result) {
                is Success -> if (result.value) {
                    reduce(
                        state = _viewState.value!!,
                        action = ThreadListUpdate.FooterReached(
                            footerDisplayModel = FooterState.LoadingFooterState
                        )
                    )
                }
                is Failure -> {
                    val error = result.value
                    when {
                        error.needsHandling() -> handleError(error, ThreadOperation.GET_THREADS)
                        error.isNetworkError() -> reduce(
                            state = _viewState.value!!,
                            action = ThreadListUpdate.InvalidData(error.toErrorMessage())
                        )
                        else -> reduce(
                            state = _viewState.value!!,
                            action = ThreadListUpdate.FooterReached(
                                footerDisplayModel = FooterState.ErrorFooterState
                            )
                        )
                    }
                }
            }
        }
    }

    fun onGetDealButtonClicked(dataHolder: DealThreadItem.Base.DataHolder) {
        // The URL opens right away; the click is logged afterwards on io.
        _persistentActions.setValue(ThreadListAction.OpenGetDealUrl(dataHolder.dealUri))
        launch(dispatcherProvider.io()) {
            analyticsHelper.logThreadClick(
                dataHolder.threadId,
                ThreadListAnalyticsEventParameters(criteria.tab, dataHolder.threadType.id)
            )
        }
    }

    fun onThreadClicked(dataHolder: ThreadInfo) {
        launch(dispatcherProvider.main()) { ThreadClickedCoroutine(this@ThreadListViewModel, dataHolder).invoke(this) }
    }

    fun onCommentCountButtonClicked(dataHolder: ThreadInfo) {
        launch(dispatcherProvider.main()) { CommentCountCoroutine(this@ThreadListViewModel, dataHolder)() }
    }

    /**
     * The footer's retry asks for the page that failed to load.
     */
    fun showThreadListFromFooter() = onEndOfListReached()

    fun onThreadMenuAction(dataHolder: ThreadInfo) {
        // Runs hidePinnedThread for the thread and does not look at its result.
        launch {
            hidePinnedThread(dataHolder.threadId)
        }
    }

    fun onNegativeVoteButtonClicked(dataHolder: DealThreadItem.Base.DataHolder) {
        // Negative votes are COLD and positive ones HOT; logThreadSort later reports this as the
        // hot flag.
        vote(dataHolder, VoteType.COLD)
    }

    fun onPositiveVoteButtonClicked(dataHolder: DealThreadItem.Base.DataHolder) {
        vote(dataHolder, VoteType.HOT)
    }

    fun onHidePinnedThreadButtonClicked(dataHolder: ThreadInfo) {
        launch(dispatcherProvider.main()) {
            // Hiding a pinned thread is handed to HidePinnedCoroutine on the main dispatcher.
            HidePinnedCoroutine(this@ThreadListViewModel, dataHolder).invoke()
        }
    }

    fun onSponsoredThreadClicked(dataHolder: SponsoredData) {
        // Click handling for sponsored threads stays inside the trafficker.
        sponsoredThreadTrafficker.performClick(dataHolder.sponsoredItemId)
    }

    fun onSponsoredThreadInformationButtonClicked(dataHolder: SponsoredData) {
        // Opens the sponsored item's information destination, tagged with
        // sponsored_thread_header_info and the analytics screen name.
        _persistentActions.setValue(ThreadListAction.ExecuteCommand(NavigationEvent.OpenDestination(
            dataHolder.informationButtonDestination,
            "sponsored_thread_header_info",
            analyticsScreenName
        )))
    }

    /**
     * Error and empty screens, or any screen when bypassPreviousState is true, are first replaced
     * by a header-only section with the time-frame selector hidden. The trafficker is then reset
     * to the new domain criteria before the list flow is collected.
     */
    private fun showThreadListInternal(
        bypassPreviousState: Boolean = false,
        criteria: Criteria
    ) {
        viewModelScope.launch {
            if (_viewState.value is ErrorStateSection ||
                _viewState.value is EmptyStateSection ||
                bypassPreviousState
            ) {
                _viewState.value = HeaderSection(
                    header = createLoadMoreState(isVisible = false)
                )
            }
            val domainCriteria = criteria.toDomainCriteria()
            sponsoredThreadTrafficker.reset(domainCriteria)
            val explorationListFlow = getExplorationList(domainCriteria)
            explorationListFlow.collect(
                ShowThreadListCollector(viewModel = this@ThreadListViewModel)
            )
        }
    }

    fun onHideListBannerButtonClicked(
        persistentItem: ListBannerDisplayModel.DataHolder
    ) {
        viewModelScope.launch {
            // The banner is identified by its hash. On success, the hide is logged with
            // logThreadListView, passing the hash as screenName and the banner's analytics
            // identifier as the UTM, or an empty string when there is none.
            when(val hideBanner: Result<Unit, ApiError> = hideListBanner.invoke(persistentItem.hash)) {
                is Success -> {
                    val analyticsParams = ThreadListAnalyticsEventParameters(criteria.tab)
                    analyticsHelper.logThreadListView(
                        parameters = analyticsParams,
                        screenName = persistentItem.hash,
                        threadListUtm = persistentItem.analyticsIdentifier.orEmpty()
                    )
                }
                is Failure -> handleError(error = hideBanner.value, operation = ThreadOperation.HIDE_LIST_BANNER)
            }
        }
    }

    /**
     * Names the operation in handleError's log line.
     */
    enum class ThreadOperation {
        HIDE_LIST_BANNER,
        HIDE_PINNED,
        UNDO_HIDE_PINNED,
        ADD_TO_BOOKMARKS,
        REMOVE_FROM_BOOKMARKS,
        VOTE,
        GET_THREADS
    }

    /**
     * showThreadList writes STATE_CRITERIA. The default criteria and the screen name must already
     * be in the SavedStateHandle when the view model is created, or construction throws.
     */
    companion object {
        private const val TAG: String = "ThreadListViewModel"

        const val STATE_CRITERIA = "state:criteria"
        const val STATE_DEFAULT_CRITERIA = "state:default_criteria"
        const val STATE_ANALYTICS_SCREEN_NAME = "state:analytics_screen_name"
    }
}

/** The hottest tabs show the threads of one time frame each. */
private val TIME_FRAME_TABS = mapOf(
    ThreadListTab.HOTTEST_OVERALL to TimeFrame.OVERALL,
    ThreadListTab.HOTTEST_DAY to TimeFrame.DAY,
    ThreadListTab.HOTTEST_WEEK to TimeFrame.WEEK,
    ThreadListTab.HOTTEST_MONTH to TimeFrame.MONTH
)

/**
 * True only for the four hottest tabs; a null tab gives false.
 */
private val Criteria.hasTimeFrame: Boolean get() = tab in TIME_FRAME_TABS

/**
 * Callers must check hasTimeFrame first: getValue throws for other tabs, and !! throws for a null
 * tab.
 */
private fun Criteria.timeFrameOf(): TimeFrame = TIME_FRAME_TABS.getValue(tab!!)

/** The time frame that the list's time frame selector shows as chosen: the day's where the tab has none. */
internal fun Criteria.selectedTimeFrame(): TimeFrame = TIME_FRAME_TABS[tab] ?: TimeFrame.DAY

/**
 * Reverse lookup: for example, TimeFrame.DAY gives HOTTEST_DAY. first throws if the time frame has
 * no entry in the map.
 */
private fun TimeFrame.toTab(): ThreadListTab = TIME_FRAME_TABS.entries.first { it.value == this }.key

/** The domain criteria of the list that these criteria show. */
internal fun Criteria.toDomainCriteria(): app.domain.model.Criteria = app.domain.model.Criteria(
    query = searchFilter, tab = tab, groupId = groupId, merchantId = merchantId, eventId = eventId,
    userId = userId, onlyDiscussions = onlyDiscussions, onlyFeedback = onlyFeedback,
    onlyVouchers = onlyVouchers, onlyNonExpired = onlyNonExpired, onlyOnline = onlyOnline,
    showClearance = showClearance, whereabouts = whereabouts
)

/** Errors of the connection replace the list with an error screen. */
private fun ApiError.isNetworkError(): Boolean = this == ApiError.Offline || this == ApiError.Timeout

/** Errors of the user's session or account are told in a snackbar and keep the list. */
private fun ApiError.needsHandling(): Boolean = this is ApiError.NotAuthenticatedError ||
    this == ApiError.SessionExpired || this == ApiError.Unauthorized ||
    this is ApiError.UserBannedError || this is ApiError.UserSuspendedError ||
    this is ApiError.UserDeletedError || this == ApiError.Disabled

/**
 * Every error message this view model shows, in snackbars and in error sections, goes through this
 * conversion.
 */
private fun ApiError.toErrorMessage(): Text = CoroutineUtils.toText(this)
