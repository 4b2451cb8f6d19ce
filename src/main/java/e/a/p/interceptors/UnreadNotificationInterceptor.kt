package e.a.p.interceptors

import app.log.LogDispatcher
import com.core.common.util.extensions.firstPathSegment
import app.log.logDebug
import app.log.logWarning
import com.core.common.util.extensions.orElse
import e.a.i.datastore.ProfileDataStore
import app.data.eventstats.EventStatsStore
import e.a.p.counters.Counters.CounterKey
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor asking the server for counters through a request header and then reading
 * the counters from the response headers.
 *
 * @param accountUtilsBridge used only to know if a profile exists for the currently logged in user
 * @param activityLocalDataStore activity local data store, used to store the header response values
 */
class UnreadNotificationInterceptor(
        private val accountUtilsBridge: ProfileDataStore,
        private val activityLocalDataStore: EventStatsStore
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val thread = "thread" == chain.request().url.encodedPath.firstPathSegment()
        val hasProfile: Boolean = accountUtilsBridge.hasProfile().orElse(false)
        val query = chain.request().url.encodedQuery
        val bypass = !query.isNullOrEmpty() && (query.startsWith(URL_AFTER_KEY) || query.startsWith(URL_BEFORE_KEY))

        // The counters are only requested on thread requests that are not paged with after/before.
        if (!thread || bypass) {
            return chain.proceed(chain.request())
        } else {
            val request = chain.request().newBuilder()
                    .header(
                            UNREAD_COUNTER_HEADER,
                            if (hasProfile) UNREAD_COUNTERS_KEYS_FOR_AUTHENTICATE_USERS else UNREAD_COUNTERS_KEYS_FOR_ANONYMOUS_USERS
                    ).let {
                        logDebug(
                                LogDispatcher.instance,
                                LOG_TAG,
                                "Adding header: ${if (hasProfile) UNREAD_COUNTERS_KEYS_FOR_AUTHENTICATE_USERS else UNREAD_COUNTERS_KEYS_FOR_ANONYMOUS_USERS}"
                        )
                        it
                    }
                    .build()
            val response = chain.proceed(request)
            val unreadActivitiesHeader: String? = response.header("Pepper-Unread-Activity-Count")

            if (null != unreadActivitiesHeader) {
                try {
                    val unreadActivitiesCount = unreadActivitiesHeader.toInt()

                    logDebug(LogDispatcher.instance, LOG_TAG, "Received header: Pepper-Unread-Activity-Count: $unreadActivitiesCount")

                    val maybeUnreadActivitiesCount = activityLocalDataStore.countFailed().orElse(null)
                    if (null == maybeUnreadActivitiesCount || maybeUnreadActivitiesCount != unreadActivitiesCount) {
                        activityLocalDataStore.fetchPage(unreadActivitiesCount)
                        if (unreadActivitiesCount == 0) {
                            // No unread activities left: clear the store
                            activityLocalDataStore.clearAll()
                        }
                    }
                } catch (numberFormatException: NumberFormatException) {
                    logWarning(LogDispatcher.instance, LOG_TAG, "Could not read notification counter header value: $numberFormatException")
                }
            }

            val seenActivitiesHeader: String? = response.header("Pepper-Unseen-Activity-Count")

            if (null != seenActivitiesHeader) {
                try {
                    val seenActivitiesCount = Integer.valueOf(seenActivitiesHeader)

                    logDebug(LogDispatcher.instance, LOG_TAG, "Received header: Pepper-Unseen-Activity-Count: $seenActivitiesCount ")

                    val maybeSeenActivitiesCount = activityLocalDataStore.countSent().orElse(null)
                    if (null == maybeSeenActivitiesCount || maybeSeenActivitiesCount != seenActivitiesCount) {
                        activityLocalDataStore.deletePage(seenActivitiesCount)
                    }
                } catch (numberFormatException: NumberFormatException) {
                    logWarning(LogDispatcher.instance, LOG_TAG, "Could not read notification counter header value: $numberFormatException")
                }
            }

            val unseenActivitiesHeader = response.header("Pepper-Unseen-Message-Count")

            if (null != unseenActivitiesHeader) {
                try {
                    val unseenActivitiesCount = Integer.valueOf(unseenActivitiesHeader)

                    logDebug(LogDispatcher.instance, LOG_TAG, "Received header: Pepper-Unseen-Message-Count: $unseenActivitiesCount")

                    val maybeUnseenActivitiesCount = activityLocalDataStore.countAll().orElse(null)
                    if (null == maybeUnseenActivitiesCount || maybeUnseenActivitiesCount != unseenActivitiesCount) {
                        activityLocalDataStore.updatePage(unseenActivitiesCount)
                    }
                } catch (numberFormatException: NumberFormatException) {
                    logWarning(LogDispatcher.instance, LOG_TAG, "Could not read notification counter header value: $numberFormatException")
                }
            }

            val unreadAlertsHeader: String? = response.header("Pepper-Unread-Alert-Count")

            if (null != unreadAlertsHeader) {
                try {
                    val unreadAlertsCount = unreadAlertsHeader.toInt()

                    logDebug(LogDispatcher.instance, LOG_TAG, "Received header: Pepper-Unread-Alert-Count: $unreadAlertsCount ")

                    val maybeUnreadAlertsCount = activityLocalDataStore.countPending().orElse(null)
                    if (null == maybeUnreadAlertsCount || maybeUnreadAlertsCount != unreadAlertsCount) {
                        activityLocalDataStore.fetchBatch(unreadAlertsCount)
                    }
                } catch (numberFormatException: NumberFormatException) {
                    logWarning(LogDispatcher.instance, LOG_TAG, "Could not read notification counter header value: $numberFormatException")
                }
            }

            val unreadLorlazaHeader: String? = response.header(CounterKey.UNREAD_LORLAZA_NEWSLETTERS.headerName)

            if (null != unreadLorlazaHeader) {
                try {
                    val unreadAlertsCount = unreadLorlazaHeader.toInt()

                    logDebug(LogDispatcher.instance, LOG_TAG, "Received header: ${CounterKey.UNREAD_LORLAZA_NEWSLETTERS.headerName}: $unreadAlertsCount ")

                    val maybeUnreadAlertsCount = activityLocalDataStore.countStored().orElse(null)
                    if (null == maybeUnreadAlertsCount || maybeUnreadAlertsCount != unreadAlertsCount) {
                        activityLocalDataStore.removeBatch(unreadAlertsCount)
                    }
                } catch (numberFormatException: NumberFormatException) {
                    logWarning(LogDispatcher.instance, LOG_TAG, "Could not read notification counter header value: $numberFormatException")
                }
            }
            return response
        }
    }

    companion object {
        private const val LOG_TAG = "UnreadNotificationInterceptor"
        /**
         * Header added to requests to ask for counters.
         */
        private val UNREAD_COUNTER_HEADER = "Pepper-Include-Counters"
        /**
         * Counters requested for users with a profile.
         */
        private val UNREAD_COUNTERS_KEYS_FOR_AUTHENTICATE_USERS = "unread_activities,unseen_activities,unseen_messages,unread_alerts,${CounterKey.UNREAD_LORLAZA_NEWSLETTERS.name.toLowerCase()}"
        /**
         * Counters requested for users without a profile.
         */
        private val UNREAD_COUNTERS_KEYS_FOR_ANONYMOUS_USERS = "unread_alerts,${CounterKey.UNREAD_LORLAZA_NEWSLETTERS.name.toLowerCase()}"
        private const val URL_BEFORE_KEY = "before"
        private const val URL_AFTER_KEY = "after"
    }
}
