/*
 * Builds the exploration list as a flow. The thread list is first turned into exploration items,
 * with ads added when an in-list ads configuration is available and a rating card added when a
 * position is known. That flow is then combined in turn with list banners, pinned threads and
 * sponsored items, and each step inserts its items into the list built by the step before. Since
 * combine waits for every source to emit once, nothing is emitted until the thread, banner, pinned
 * and sponsored flows have each produced a value. After that, a new value from any of them
 * rebuilds the whole list.
 */
package app.exploration.list

import app.domain.model.Criteria2
import app.domain.threadlist.GetThreadListUseCase
import app.error2.ApiError
import app.listbanner.domain.ListBannerListUseCase
import app.rating.AppRatingCardPositionUseCase
import app.result.Failure
import app.result.Loadable
import app.result.Result
import app.result.map
import app.result.Success
import app.thread.list.pinned.GetPinnedThreadListUseCase
import app.thread.list.sponsored.GetSponsoredItemListUseCase
import ads.config.AdsConfiguration.AdsInListConfiguration
import ads.config.GetAdsConfigurationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetExplorationListUseCaseImpl(
    private val getThreadList: GetThreadListUseCase,
    private val getPinnedThreadList: GetPinnedThreadListUseCase,
    private val getListBannerList: ListBannerListUseCase,
    private val getSponsoredItemList: GetSponsoredItemListUseCase,
    private val getAppRatingCardPosition: AppRatingCardPositionUseCase,
    private val getAdsConfiguration: GetAdsConfigurationUseCase,
) : ExplorationItemsUseCase {

    /**
     * Returns a flow that combines the thread list with list banners, pinned threads and
     * sponsored items, inserting each joined item at its position.
     *
     * The loading state of every emission is the one of the thread list. A failure of the
     * thread list, or of a joined list, becomes the failure of the resulting emission.
     */
    override suspend fun invoke(
        criteria: Criteria2
    ): Flow<Loadable<Result<List<ExplorationListItem>, ApiError>>> {
        val threadFlow = getThreadList.invoke(criteria)
        val pinnedFlow = getPinnedThreadList.invoke(criteria)
        val sponsoredFlow = getSponsoredItemList.invoke(criteria)
        val listBannerFlow = getListBannerList.invoke(criteria)
        // A failed configuration lookup, or a configuration of another kind, gives null, so the
        // thread list is only mapped and gets no ads.
        val adsInListConfiguration = getAdsConfiguration(Unit).getOrNull() as? AdsInListConfiguration

        val preMappedThreadFlow = when {
            adsInListConfiguration != null -> flow { addAdsToThreadFlow(threadFlow, adsInListConfiguration) }
            // Maps each thread of a successful result into an exploration item.
            else -> threadFlow.map { value ->
                value.map { data ->
                    data.map { threadItems ->
                        threadItems.map { it.toListItem() }
                    }
                }
            }
        }

        // A failed lookup gives null, and the list is then left without a rating card.
        val ratingCardPosition = getAppRatingCardPosition(criteria).getOrNull()

        val inAppRatingThreadFlow = when (ratingCardPosition) {
            null -> preMappedThreadFlow
            else -> flow { addAppRatingCardToThreadFlow(preMappedThreadFlow, ratingCardPosition) }
        }

        // The order of the combines matters: banners are inserted first, then pinned threads, then
        // sponsored items, so each later position counts the items already inserted. A thread-list
        // failure wins over a failure of a joined list because the thread result is checked first.
        return inAppRatingThreadFlow
            .combine(listBannerFlow) { explorationItems, listBanners ->
                explorationItems.map { data ->
                    when (data) {
                        is Success -> when (listBanners) {
                            is Success -> Success(data.value.toMutableList<ExplorationListItem>().apply {
                                // Banners are inserted in the order given, and each insertion
                                // shifts the items after it. For example, with 3 items and banner
                                // positions 1 and 5, the first banner goes to index 1 and the size
                                // becomes 4. The second banner is dropped because 5 is greater
                                // than 4.
                                listBanners.value.forEach { banner ->
                                    val position = banner.position

                                    // A position equal to size appends at the end, while a larger
                                    // position is skipped rather than throwing.
                                    if (position <= size) {
                                        add(position, ExplorationListItem.ExplorationListBanner(banner))
                                    }
                                }
                            })
                            is Failure -> Failure(listBanners.value)
                        }
                        is Failure -> Failure(data.value)
                    }
                }
            }
            .combine(pinnedFlow) { explorationItems, pinnedThreads ->
                explorationItems.map { data ->
                    when (data) {
                        is Success -> when (pinnedThreads) {
                            is Success -> Success(data.value.toMutableList().apply {
                                // Positions here count the banners already placed. With one banner
                                // at index 1, a pinned thread at position 2 lands after one thread
                                // and that banner.
                                pinnedThreads.value.forEach { pinned ->
                                    val position = pinned.position

                                    // Same bound as for banners, checked against the size after
                                    // each earlier pinned insertion.
                                    if (position <= size) {
                                        add(position, ExplorationListItem.ExplorationPepperThreadInList(pinned))
                                    }
                                }
                            })
                            is Failure -> Failure(pinnedThreads.value)
                        }
                        is Failure -> Failure(data.value)
                    }
                }
            }
            .combine(sponsoredFlow) { explorationItems, sponsoredItems ->
                explorationItems.map { data ->
                    when (data) {
                        is Success -> when (sponsoredItems) {
                            is Success -> Success(data.value.toMutableList().apply {
                                // This is the last step, so sponsored positions refer to the list
                                // that already holds banners and pinned threads.
                                sponsoredItems.value.forEach { inStream ->
                                    val position = inStream.position

                                    if (position <= size) {
                                        add(position, ExplorationListItem.ExplorationSponsoredItem(inStream))
                                    }
                                }
                            })
                            is Failure -> Failure(sponsoredItems.value)
                        }
                        is Failure -> Failure(data.value)
                    }
                }
            }
    }
}

/**
 * Gives the value of a Success and null for any other result, which lets the optional lookups
 * above fall back to their plain path.
 */
private fun <T> Result<T, *>.getOrNull(): T? = (this as? Success<T>)?.value

/** The same loading state with the data transformed. */
private inline fun <T, R> Loadable<T>.map(transform: (T) -> R): Loadable<R> = Loadable(transform(data), state)

