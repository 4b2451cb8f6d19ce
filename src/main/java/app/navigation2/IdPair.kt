package app.navigation2

import app.notification.contract.Listing

/**
 * Helper object used by [AnalyticsTracker] to pass parameters to the analytics tracking calls.
 *
 * @property firstId The first id
 * @property secondId The second id
 */
class IdPair(
        private val firstId: Long?,
        private val secondId: Long
) : Listing {

    /**
     * Returns the second id unchanged. AnalyticsTracker passes the user id in that slot.
     */
    override fun getExpiry(): Long = secondId

    /**
     * A null first id is reported as -1.
     */
    override fun getMainGroupId(): Long = firstId ?: -1

}
