/*
 * Logs the outcome of an ad request and handles load failures for one sponsored item. On a failure
 * it switches to the main dispatcher, releases the item from the trafficker's interceptedIds
 * unless the error is a no-fill, and then resumes the waiting continuation.
 */
package app.thread.sponsored

import app.log.logDebug
import app.log.logWarning

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONObject


/**
 * [AdListener] which logs the ad load result and resumes the waiting caller when loading fails.
 */
internal class GoogleAdLoadListener(
    private val continuation: Continuation<Unit>,
    private val trafficker: SponsoredThreadTraffickerImpl,
    private val adUnitId: String,
    templateId: String,
    private val coroutineScope: CoroutineScope,
    private val sponsoredItemId: String,
    assets: JSONObject,
    contentUrlEnabled: Boolean
): AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Both the removal from interceptedIds and the resume run on the main dispatcher.
        coroutineScope.launch(trafficker.coroutineDispatcherProvider.main()) {
            logWarning(
                "SponsoredThreadTrafficker",
                "callGoogleAdManager() Ad failed to load for $sponsoredItemId | error code: ${loadAdError.code}"
            )

            // A no-fill response keeps the item intercepted.
            if (loadAdError.code != AdRequest.ERROR_CODE_NO_FILL) {
                trafficker.interceptedIds.remove(sponsoredItemId)
            }
            continuation.resume(Unit)
        }
    }

    /**
     * A successful load only logs here and does not resume the continuation.
     */
    override fun onAdLoaded() {
        logDebug("SponsoredThreadTrafficker",
            "callGoogleAdManager() Ad loaded for $sponsoredItemId | adUnitId = $adUnitId"
        )
    }
}
