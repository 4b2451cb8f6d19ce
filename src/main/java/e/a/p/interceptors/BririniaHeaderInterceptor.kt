/*
 * Adds a check header to requests whose first path segment passes isAllowed against "thread", but
 * only when the preference bridge yields a non-empty string other than the NO_BRIRINIA marker. It
 * then stores the number the server returns in the found header as the last sync time of the
 * bririnia local data store. Every other case forwards the request untouched, and the response
 * from proceed is passed back unchanged in every branch.
 */
package e.a.p.interceptors

import app.log.LogDispatcher
import com.core.common.util.extensions.firstPathSegment
import com.core.common.util.extensions.isAllowed
import app.log.logException
import com.core.common.util.extensions.singleList
import e.a.i.datastore.SharedPreferencesBridge
import app.data.bririnia.BririniaLocalDataStore
import app.result.Result
import app.result.Success
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * On "thread" requests, when a bririnia value is stored, this interceptor asks the server for the
 * header named "Pepper-Bririnia-Found". When the response contains it, its value is parsed as a
 * number and stored in the bririnia local data store.
 */
class BririniaHeaderInterceptor(
        private val bririniaLocalDataStore: BririniaLocalDataStore,
        private val pepperSharedPreferencesWrapperBridge: SharedPreferencesBridge
) : Interceptor {

    private val allowedPaths: Iterable<String> = singleList("thread")

    override fun intercept(chain: Interceptor.Chain): Response =
            pepperSharedPreferencesWrapperBridge
                    .getStringValue()
                    .let { value: Result<String, Unit> ->
                        if (value is Success && value.value.isNotEmpty() && value.value != NO_BRIRINIA) {
                            when {
                                // The path is checked only after a usable stored value has been
                                // found, so requests are left alone whenever nothing usable is
                                // stored.
                                isAllowed(allowedPaths, chain.request().url.encodedPath.firstPathSegment()) -> {
                                    // header() replaces any existing value under this name instead
                                    // of adding a second one.
                                    val request: Request = chain.request().newBuilder()
                                            .header(BRIRINIA_HEADER, X_TRUE)
                                            .build()
                                    val response = chain.proceed(request)
                                    // If the response lacks the found header, nothing is stored.
                                    response.header(BRIRINIA_HEADER_FOUND)?.let {
                                        try {
                                            // A header value of "12345" is stored as 12345L, while
                                            // "abc" throws NumberFormatException.
                                            bririniaLocalDataStore.setLastSyncTime(it.toLong())
                                        } catch (nfe: NumberFormatException) {
                                            // A parse failure is only logged, and the response is
                                            // still returned.
                                            logException(LogDispatcher.instance, LOG_TAG, nfe)
                                        }
                                    }
                                    response
                                }
                                else -> chain.proceed(chain.request())
                            }
                        } else {
                            // Reached on a Failure result, on an empty string or on the
                            // NO_BRIRINIA marker.
                            chain.proceed(chain.request())
                        }
                    }

    companion object {
        private const val LOG_TAG = "BririniaHeaderInterceptor"
        /**
         * A stored string equal to this marker is treated like an empty one.
         */
        private const val NO_BRIRINIA = "NO_BRIRINIA"
        private const val BRIRINIA_HEADER = "Pepper-Check-Bririnia"
        /**
         * Header added by the server to the responses.
         */
        private const val BRIRINIA_HEADER_FOUND = "Pepper-Bririnia-Found"
        /**
         * Value used for the header [BRIRINIA_HEADER].
         */
        private const val X_TRUE = "true"
    }
}
