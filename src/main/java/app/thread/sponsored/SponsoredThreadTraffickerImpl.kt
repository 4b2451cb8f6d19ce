/*
 * Sponsored list entries that have no thread id are removed from the list, and each of their ids
 * is queued once as a Google Ad Manager request. Entries that have a thread id stay in the list,
 * and their thread is fetched once per item id, which then records an impression. One collector,
 * started in init, reads the privacy choice and loads the queued ads one at a time. Each load
 * suspends until a listener holding its continuation resumes it. The id sets guard against
 * duplicates, adViewsById serves clicks and teardown, and reset clears all of this state.
 */
package app.thread.sponsored

import android.content.Context
import androidx.core.os.bundleOf
import app.common.coroutine.CoroutineUtils
import app.domain.model.Criteria2
import app.error2.ApiError
import app.exploration.list.ExplorationListItem
import app.log.LogDispatcher
import app.privacy2.GetZalleTorMap
import app.privacy2.PrivacyChoice
import app.result.Failure
import app.result.Loadable
import app.result.Result
import app.result.Success
import app.result.dispatch.DispatcherProvider
import app.thread.list.ListSection
import app.thread.list.sponsored.DeleteSponsoredThreadListUseCase
import app.thread.list.sponsored.FetchSponsoredThread
import app.thread.list.sponsored.FetchSponsoredThreadUseCase
import app.thread.list.sponsored.UpdateSponsoredThreadUseCase
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.suspendCoroutine

/**
 * Loads and fetch sponsored threads
 */
class SponsoredThreadTraffickerImpl(
    coroutineScope: CoroutineScope,
    private val context: Context,
    internal val coroutineDispatcherProvider: DispatcherProvider,
    private val deleteSponsoredThreadList: DeleteSponsoredThreadListUseCase,
    internal val updateSponsoredThread: UpdateSponsoredThreadUseCase,
    private val fetchSponsoredThread: FetchSponsoredThreadUseCase,
    private val getUserZalleTor: GetZalleTorMap
) : SponsoredThreadTrafficker {

    /**
     * Sponsored item ids already queued for Google Ad Manager
     */
    internal val interceptedIds: MutableSet<String> = LinkedHashSet()

    /**
     * Sponsored item ids whose thread fetch has started
     */
    private val fetchingIds: MutableSet<String> = LinkedHashSet()

    /**
     * Thread ids, cleared on reset
     */
    internal val sponsoredLongIds: MutableSet<Long> = LinkedHashSet()

    /**
     * Sponsored item ids already requested from Google Ad Manager
     */
    private val callAdManagerIds: MutableSet<String> = LinkedHashSet()

    /**
     * A pending Google Ad Manager request
     */
    private data class GamCall(
        val sponsoredItemId: String,
        val adUnitId : String,
        val nativeAdFormatId: String,
        val customTargetingValues: JSONObject?
    )

    /**
     * When the user clicks we notify the SDK
     */
    internal val adViewsById = mutableMapOf<String, NativeCustomTemplateAd>()

    /**
     * Queue of pending Google Ad Manager requests, consumed one at a time
     */
    private val gamCallChannel = Channel<GamCall>(Channel.UNLIMITED)

    /**
     * The channel is unlimited, so sends never suspend. Requests queued before the privacy lookup
     * finishes simply wait in the channel until collection starts.
     */
    init {
        coroutineScope.launch(coroutineDispatcherProvider.main()) {
            // Read whether behavioral advertising is allowed
            val behavioralAdvertising: Boolean = when (
                val response = getUserZalleTor.invoke(Unit)
            ) {
                is Success -> {
                    // A missing key counts as not allowed, and so does a failed lookup. For
                    // example, a map without BEHAVIORAL_ADVERTISING gives false, and every request
                    // then carries the non-personalized extras.
                    response.value[PrivacyChoice.BEHAVIORAL_ADVERTISING] ?: false
                }
                is Failure -> false
            }

            // consumeAsFlow allows a single collection, and collect does not return while the
            // channel is open. The flag is read only once, so later privacy changes are not picked
            // up by this instance.
            gamCallChannel
                .consumeAsFlow()
                .collect(AdLoadCollector(coroutineScope, behavioralAdvertising))
        }
    }

    /**
     * Clears all sponsored state for the given criteria
     */
    override suspend fun reset(criteria: Criteria2) {
        // Running on the main dispatcher keeps these clears on the same dispatcher as the
        // coroutines that fill the sets.
        withContext(coroutineDispatcherProvider.main()) {
            deleteSponsoredThreadList.invoke(criteria)

            // Clearing interceptedIds and callAdManagerIds lets the same sponsored item ids be
            // queued and requested again. Requests already sitting in the channel are not removed.
            interceptedIds.clear()
            callAdManagerIds.clear()
            fetchingIds.clear()
            sponsoredLongIds.clear()

            // Destroy the loaded ads
            adViewsById.forEach {
                // Each ad is destroyed before the map drops its reference.
                it.value.destroy()
            }
            adViewsById.clear()
        }
    }

    /**
     * Fetches the sponsored thread once per sponsored item
     */
    override fun fetchSponsoredThread(coroutineScope: CoroutineScope, sponsoredItemId: String, threadId: Long) {
        coroutineScope.launch(coroutineDispatcherProvider.main()) {
            // There is no suspension point between this check and the add. On a single-threaded
            // main dispatcher, two launches for the same id therefore cannot both pass.
            if (!fetchingIds.contains(sponsoredItemId)) {
                // The id is marked before the fetch starts, so calls that arrive while it is in
                // flight are logged and skipped.
                fetchingIds.add(sponsoredItemId)

                // Fetch the thread
                when (
                    val response = fetchSponsoredThread.invoke(
                        FetchSponsoredThread(sponsoredItemId, threadId)
                    )
                ) {
                    is Success -> {
                        withContext(coroutineDispatcherProvider.main()) {
                            // The withContext scope is passed to invoke as the scope that the
                            // impression recording runs in.
                            RecordImpressionCoroutine(this@SponsoredThreadTraffickerImpl, sponsoredItemId).invoke(this)
                        }
                    }
                    is Failure -> {
                        // Allow fetching again later
                        fetchingIds.remove(sponsoredItemId)
                    }
                }
            } else {
                CoroutineUtils.log(LogDispatcher.instance, TAG, "fetchSponsoredThread() already called for $sponsoredItemId")
            }
        }
    }

    /**
     * Replace the sponsored placement by a Ad Manager content ad.
     */
    override suspend fun interceptSponsoredItems(
        coroutineScope: CoroutineScope,
        section: ListSection,
        loadable: Loadable<Result<List<ExplorationListItem>, ApiError>>
    ): Loadable<Result<List<ExplorationListItem>, ApiError>> {
        return withContext(coroutineDispatcherProvider.main()) {
            when (val result = loadable.data) {
                is Success -> {
                   // Example: [A, S1 with threadId null, S2 with threadId 5] becomes [A, S2], and
                   // S1 is queued. Calling again with S1 still removes it from the list but sends
                   // nothing new.
                   val adjustedList = result.value
                        .mapNotNull {
                            if (it is ExplorationListItem.ExplorationSponsoredItem) {
                                // An item with no thread id is dropped on every call, even if it
                                // was already intercepted earlier.
                                if (it.item.threadId == null) {
                                    // Do not render the self-hosted ad
                                    if (!interceptedIds.contains(it.item.id)) {
                                        interceptedIds.add(it.item.id)
                                        gamCallChannel.send(
                                            GamCall(
                                                sponsoredItemId = it.item.id,
                                                adUnitId = it.item.adUnitId,
                                                nativeAdFormatId = it.item.nativeAdFormatId,
                                                customTargetingValues = it.item.customTargetingValues
                                            )
                                        )
                                    }
                                    null
                                } else {
                                    it
                                }
                            } else {
                                it
                            }
                        }
                    // copy keeps the other Loadable fields and replaces only the data.
                    loadable.copy(
                        data = Success(value = adjustedList)
                    )
                }
                is Failure -> {
                    // A failure is passed through unchanged, and no requests are queued.
                    loadable.copy(data = result)
                }
            }
        }
    }

    /**
     * Unlike reset, this does not switch dispatcher, call the delete use case or clear the id
     * sets. Ids already intercepted are therefore not requested again.
     */
    override fun destroy() {
        adViewsById.forEach {
            it.value.destroy()
        }

        adViewsById.clear()
    }

    override fun performClick(sponsoredItemId: String) {
        // Ids with no loaded ad are only logged, and nothing is clicked.
        when (
            val adView = adViewsById[sponsoredItemId]
        ) {
            null -> {
                CoroutineUtils.log(LogDispatcher.instance, TAG, "performClick() unknown sponsoredItemId $sponsoredItemId")
            }
            else -> {
                adView.performClick("THREAD_ID")
            }
        }
    }

    /**
     * Consume the ad load request
     */
    private inner class AdLoadCollector(
        private val coroutineScope: CoroutineScope,
        private val behavioralAdvertising: Boolean
    ) : FlowCollector<GamCall>  {
        /**
         * Flow collection is sequential, so the next GamCall is not emitted until this call
         * returns.
         */
        override suspend fun emit(value: GamCall) {
            // Wait for each ad to load before handling the next request
            if (!callAdManagerIds.contains(value.sponsoredItemId)) {
                callAdManagerIds.add(value.sponsoredItemId)
                // The next queued request waits until a listener resumes this continuation. If
                // neither listener resumes it, every later request stays queued.
                suspendCoroutine<Unit> { continuation ->
                    val builder1 = AdLoader.Builder(context, value.adUnitId)

                    // Both listeners share one continuation. A continuation may be resumed only
                    // once, and a second resume throws IllegalStateException.
                    val customTemplateAdListener = CustomTemplateAdListener(
                        continuation, this@SponsoredThreadTraffickerImpl, value.adUnitId, value.nativeAdFormatId,
                        coroutineScope, value.sponsoredItemId, value.customTargetingValues ?: JSONObject(), behavioralAdvertising
                    )

                    // The custom template ad is delivered to customTemplateAdListener, while click
                    // callbacks go to NoOpCustomTemplateListener.
                    builder1.forCustomTemplateAd(
                        value.nativeAdFormatId,
                        customTemplateAdListener,
                        NoOpCustomTemplateListener
                    )

                    val builder2 = builder1.withAdListener(
                        GoogleAdLoadListener(
                            continuation, this@SponsoredThreadTraffickerImpl, value.adUnitId, value.nativeAdFormatId,
                            coroutineScope, value.sponsoredItemId, value.customTargetingValues ?: JSONObject(), behavioralAdvertising
                        )
                    )

                    val adLoader = builder2.build()

                    // Build the ad request
                    val extras = PublisherAdRequest
                        .Builder()

                    value
                        .customTargetingValues
                        ?.also { customTargetingValues ->
                            CoroutineUtils.log(
                                dispatcher = LogDispatcher.instance,
                                tag = TAG,
                                message = "callGoogleAdManager() custom targeting for ${value.sponsoredItemId} | adUnitId = ${value.adUnitId} | customTargetingValues = $customTargetingValues"
                            )
                            // Each key becomes one targeting pair using its string value. For
                            // example, {"section":"news"} adds addCustomTargeting("section",
                            // "news").
                            customTargetingValues.keys()
                                .forEach {
                                    extras.addCustomTargeting(
                                        it,
                                        customTargetingValues.getString(it)
                                    )
                                }
                        }

                    // Request non-personalized ads when behavioral advertising is not allowed
                    if (!behavioralAdvertising) {
                        // The extras are attached only when the privacy flag read at startup was
                        // false.
                        extras.addNetworkExtrasBundle(
                            AdMobAdapter::class.java,
                            NON_PERSONALIZED_EXTRAS
                        )
                    }

                    CoroutineUtils.log(LogDispatcher.instance, TAG, "callGoogleAdManager() loadAd() for ${value.sponsoredItemId} | adUnitId = ${value.adUnitId}")

                    // Call Google Ad Manager loadAd
                    adLoader
                        .loadAd(extras.build())
                }
            } else {
                CoroutineUtils.log(
                    dispatcher = LogDispatcher.instance,
                    tag = TAG,
                    message = "callGoogleAdManager() already called for ${value.sponsoredItemId} | adUnitId = ${value.adUnitId}"
                )
            }
        }
    }
}

/**
 * All log messages in this file use this tag.
 */
private const val TAG = "SponsoredThreadTrafficker"

/**
 * The bundle is built once at file level and shared by every non-personalized request.
 */
private val NON_PERSONALIZED_EXTRAS = bundleOf(
    "npa" to "1"
)
