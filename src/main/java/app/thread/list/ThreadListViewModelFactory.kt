/*
 * Holds the thread list view model's dependencies and builds a new ThreadListViewModel on each
 * create call. Every stored dependency is shared by all view models the factory creates, while the
 * SavedStateHandle is supplied fresh with each call.
 */
package app.thread.list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.result.dispatch.DispatcherProvider
import app.navigation.adapter.OnBindItemListener.BoundaryCallbacksHolder
import app.thread.sponsored.SponsoredThreadTrafficker.SponsoredThreadTraffickerDependencies
import app.exploration.list.ExplorationItemsUseCase
import app.thread.list.pinned.AddPinnedThreadUseCase
import app.thread.list.pinned.RemovePinnedThreadUseCase
import app.domain.bookmark.AddThreadToBookmarksUseCase
import app.domain.bookmark.RemoveThreadFromBookmarksUseCase
import app.domain.threadlist.PaginateThreadListUseCase
import app.thread.vote.VoteOnThreadUseCase
import app.listbanner.domain.ListBannerLookupUseCase
import app.rating.AppRatingCardVisibilityUseCase
import app.navigation.adapter.StableIdSource
import app.result.Clock
import app.viewmodel.base.ViewModelFactory

/**
 * Constructor parameters reach the view model by name, so their order here need not match the view
 * model's; only names and types must line up.
 */
class ThreadListViewModelFactory(
    private val coroutineDispatcherProvider: DispatcherProvider,
    private val adapterOnBindItemCollectorFactory: BoundaryCallbacksHolder,
    private val sponsoredThreadTraffickerFactory: SponsoredThreadTraffickerDependencies,
    private val getExplorationList: ExplorationItemsUseCase,
    private val paginateThreadList: PaginateThreadListUseCase,
    private val voteOnThread: VoteOnThreadUseCase,
    private val addThreadToBookmarks: AddThreadToBookmarksUseCase,
    private val removeThreadFromBookmarks: RemoveThreadFromBookmarksUseCase,
    private val analyticsHelper: ThreadAnalytics,
    private val hidePinnedThread: RemovePinnedThreadUseCase,
    private val unhidePinnedThread: AddPinnedThreadUseCase,
    private val hideListBanner: ListBannerLookupUseCase,
    private val markAppRatingCardAsInteractedWith: AppRatingCardVisibilityUseCase,
    private val uniqueIdProvider: StableIdSource,
    private val timeProvider: Clock
) : ViewModelFactory<ThreadListViewModel> {
    /**
     * Named arguments keep each dependency bound to the right view model parameter even where
     * names and types differ, such as hidePinnedThread holding a RemovePinnedThreadUseCase and
     * unhidePinnedThread an AddPinnedThreadUseCase. The handler becomes savedStateHandle, the only
     * argument not stored in the factory, so renaming either side means updating this mapping.
     */
    override fun create(handler: SavedStateHandle): ThreadListViewModel = ThreadListViewModel(
        coroutineDispatcherProvider = coroutineDispatcherProvider,
        adapterOnBindItemCollectorFactory = adapterOnBindItemCollectorFactory,
        sponsoredThreadTraffickerFactory = sponsoredThreadTraffickerFactory,
        getExplorationList = getExplorationList,
        paginateThreadList = paginateThreadList,
        voteOnThread = voteOnThread,
        addThreadToBookmarks = addThreadToBookmarks,
        removeThreadFromBookmarks = removeThreadFromBookmarks,
        analyticsHelper = analyticsHelper,
        hidePinnedThread = hidePinnedThread,
        unhidePinnedThread = unhidePinnedThread,
        hideListBanner = hideListBanner,
        markAppRatingCardAsInteractedWith = markAppRatingCardAsInteractedWith,
        uniqueIdProvider = uniqueIdProvider,
        timeProvider = timeProvider,
        savedStateHandle = handler
    )
}
