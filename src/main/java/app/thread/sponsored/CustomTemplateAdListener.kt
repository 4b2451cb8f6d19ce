/*
 * Turns a loaded custom-template ad into a sponsored thread on the backend. When the ad arrives,
 * the listener reads its thread id and UTM text on the IO dispatcher and skips ids that are
 * missing, non-numeric or already in the trafficker's sponsoredLongIds. For any other id it sends
 * an UpdateSponsoredThread. Only on Success does it record the thread id and keep the ad under
 * sponsoredItemId for later impressions. The waiting continuation is resumed at the end in every
 * case.
 */
package app.thread.sponsored

import app.log.logDebug
import app.log.logException
import app.log.logWarning
import app.thread.list.sponsored.UpdateSponsoredThread

import com.google.android.gms.ads.formats.NativeCustomTemplateAd

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONObject

import app.result.Failure
import app.result.Success


/**
 * [NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener] implementation which sends the
 * sponsored thread of the loaded ad to the backend.
 */
internal class CustomTemplateAdListener(
    private val continuation: Continuation<Unit>,
    private val trafficker: SponsoredThreadTraffickerImpl,
    private val adUnitId: String,
    templateId: String,
    private val coroutineScope: CoroutineScope,
    private val sponsoredItemId: String,
    assets: JSONObject,
    contentUrlEnabled: Boolean
) : NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener {
    override fun onCustomTemplateAdLoaded(customTemplateAd: NativeCustomTemplateAd) {
        // The work runs on the IO dispatcher so that parsing and the suspending backend update
        // stay off the main thread that delivered the ad.
        coroutineScope.launch(trafficker.coroutineDispatcherProvider.io()) {
            run load@{
                // "4711" becomes 4711L, while "47a1" throws NumberFormatException, which is logged
                // and turned into null. A missing THREAD_ID asset also gives null.
                val threadId = try {
                    customTemplateAd.getText("THREAD_ID")?.toString()?.toLong()
                } catch (nfe: NumberFormatException) {
                    logException("SponsoredThreadTrafficker", nfe)
                    null
                }

                logDebug(
                    "SponsoredThreadTrafficker",
                    "callGoogleAdManager() response for $sponsoredItemId | adUnitId = $adUnitId | threadId = $threadId"
                )

                // return@load leaves only the run block, so a skipped ad still reaches the resume
                // below.
                if (threadId == null) return@load
                if (threadId in trafficker.sponsoredLongIds) {
                    logDebug("SponsoredThreadTrafficker",
                        "callGoogleAdManager() we already seen this thread $threadId"
                    )
                    return@load
                }

                // A blank value such as "  " becomes null, so the update carries no UTM rather
                // than whitespace.
                val utmString = customTemplateAd.getText("UTM_STRING")?.takeIf{
                    it.isNotBlank()
                }?.toString()

                logDebug("SponsoredThreadTrafficker",
                    "callGoogleAdManager() response for $sponsoredItemId | adUnitId = $adUnitId | utmString = $utmString"
                )

                when (trafficker.updateSponsoredThread(
                    UpdateSponsoredThread(
                        sponsoredItemId = sponsoredItemId,
                        threadId = threadId,
                        threadUtm = utmString
                    )
                )) {
                    is Success -> {
                        // The id is recorded only after a successful update, so a thread whose
                        // update failed is not blocked by the duplicate check the next time it is
                        // served.
                        trafficker.sponsoredLongIds.add(threadId)
                        // RecordImpressionCoroutine looks the ad up here, so impressions can only
                        // be recorded for items whose update succeeded.
                        trafficker.adViewsById[sponsoredItemId] = customTemplateAd
                    }
                    is Failure -> {
                        logWarning(
                            "SponsoredThreadTrafficker",
                            "callGoogleAdManager() Failed to update Sponsored thread $sponsoredItemId"
                        )
                    }
                }
            }
            continuation.resume(Unit)
        }
    }
}
