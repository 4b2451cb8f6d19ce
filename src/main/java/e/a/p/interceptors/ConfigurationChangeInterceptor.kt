/*
 * Throttles a configuration-hash check on requests whose first path segment passes isAllowed
 * against "thread". When the time since the bridge's stored timestamp exceeds the interval, the
 * interceptor stamps the current time, asks for the hash header and compares the returned hash
 * with the stored token. A different hash schedules a sync, while an equal one is stored again
 * with the current time. If no hash comes back or proceeding throws, the earlier timestamp is
 * written back, so the next thread request checks again.
 */
package e.a.p.interceptors

import android.text.TextUtils
import app.log.LogDispatcher
import com.core.common.util.extensions.firstPathSegment
import com.core.common.util.extensions.isAllowed
import app.log.logInfo
import app.log.logWarning
import com.core.common.util.extensions.singleList
import e.a.i.datastore.SharedPreferencesBridge
import app.result.Clock
import app.result.Failure
import app.result.Success
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.MINUTES

/**
 * This interceptor asks the server, on "thread" requests, for the header named "Pepper-Configuration-Hash"
 * that tells us if the remote configuration has changed. If the returned hash differs from the stored one,
 * a configuration synchronization is scheduled.
 * The check is done at most once every 15 minutes.
 */
class ConfigurationChangeInterceptor(
        private val configurationSyncScheduler: ConfigurationSyncScheduler,
        private val pepperSharedPreferencesWrapperBridge: SharedPreferencesBridge,
        private val timeProvider: Clock
) : Interceptor {

    private val allowedPaths: Iterable<String> = singleList("thread")

    override fun intercept(chain: Interceptor.Chain): Response =
        if (isAllowed(allowedPaths, chain.request().url.encodedPath.firstPathSegment())) {
            val maybeLastCheck = pepperSharedPreferencesWrapperBridge
                    .getLongValue()

            // A missing last-check time means no check is made at all, and the request goes out
            // plain.
            when (maybeLastCheck) {
                is Success -> {
                    val lastCheck = maybeLastCheck.value
                    val now = timeProvider.now(MILLISECONDS)

                    // The interval is 15 × 60000 = 900000 ms. With lastCheck = 1000000, now =
                    // 1900000 gives exactly 900000 and skips the check, but 1900001 triggers it.
                    if (now - lastCheck > CHECK_INTERVAL_IN_MILLI) {
                        // Save current timestamp before proceeding:
                        pepperSharedPreferencesWrapperBridge.setTimestamp(now)

                        val request = chain.request().newBuilder()
                                .header(CONFIGURATION_CHANGES_HEADER, X_TRUE)
                                .build()
                        // The try covers both proceed and token handling, so any exception from
                        // either restores the old timestamp.
                        try {
                            val response = chain.proceed(request)
                            val configurationToken = response
                                    .header(CONFIGURATION_TOKEN_HEADER)

                            // Without the hash header, the attempt does not count as a check, so
                            // lastCheck is written back.
                            if (null != configurationToken) {
                                handleConfigurationToken(configurationToken)
                            } else {
                                // Restore the previous timestamp:
                                pepperSharedPreferencesWrapperBridge.setTimestamp(lastCheck)
                            }
                            response
                        } catch (e: Exception) {
                            // Restore the previous timestamp:
                            pepperSharedPreferencesWrapperBridge.setTimestamp(lastCheck)

                            // The original exception is rethrown so the caller sees the same
                            // failure.
                            throw e
                        }
                    } else {
                        // Within the interval, the request is sent without the include-hash
                        // header.
                        chain.proceed(chain.request())
                    }
                }
                is Failure -> {
                    logWarning(LogDispatcher.instance, LOG_TAG, "Could not find date of last configuration check")
                    chain.proceed(chain.request())
                }
            }
        } else {
            chain.proceed(chain.request())
        }

    /**
     * Compares the received hash with the token stored in the bridge and acts only when the stored
     * token is non-empty.
     */
    private fun handleConfigurationToken(configurationToken: String) {
        val maybeCurrentConfigurationToken = pepperSharedPreferencesWrapperBridge
                .getKeyName()

        when (maybeCurrentConfigurationToken) {
            is Success -> {
                val currentConfigurationToken = maybeCurrentConfigurationToken.value

                // With an empty stored token, nothing is scheduled or stored, whatever the server
                // sent.
                if (!TextUtils.isEmpty(currentConfigurationToken)) {
                    // For example, stored "a1" and received "b2" schedules a sync, and this method
                    // leaves the stored token as it is.
                    if (!TextUtils.isEmpty(configurationToken) && currentConfigurationToken != configurationToken) {
                        configurationSyncScheduler.scheduleSync()
                    } else if (!TextUtils.isEmpty(configurationToken)) {
                        // An equal hash is stored again with a fresh timestamp. An empty received
                        // hash reaches neither branch.
                        logInfo(LogDispatcher.instance, LOG_TAG, "handleConfigurationToken() configurationToken has NOT changed.")
                        pepperSharedPreferencesWrapperBridge.putStringWithTimestamp(configurationToken, timeProvider.now(MILLISECONDS))
                    }
                }
            }
            is Failure -> logWarning(LogDispatcher.instance, LOG_TAG, "Could not find current configuration token")
        }
    }

    companion object {
        private const val LOG_TAG = "ConfigurationChangeInterceptor"
        /**
         * Header added by the server to the responses.
         */
        private const val CONFIGURATION_TOKEN_HEADER = "Pepper-Configuration-Hash"
        /**
         * Header added to requests.
         * Indicates that we would like to receive CONFIGURATION_TOKEN_HEADER.
         */
        private const val CONFIGURATION_CHANGES_HEADER = "Pepper-Include-Configuration-Hash"
        /**
         * Value used for the header [CONFIGURATION_CHANGES_HEADER].
         */
        private const val X_TRUE = "true"
        /**
         * Minimum delay between two configuration checks in milliseconds: 15 minutes.
         */
        private val CHECK_INTERVAL_IN_MILLI = MINUTES.toMillis(1) * 15
    }
}
