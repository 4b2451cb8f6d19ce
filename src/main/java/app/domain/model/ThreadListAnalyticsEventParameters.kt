/*
 * Groups a nullable thread list tab with optional thread type, event, group, merchant and user
 * ids.
 */
package app.domain.model

data class ThreadListAnalyticsEventParameters(
    val tab: ThreadListTab?,
    val threadTypeId: Long? = null,
    val eventId: Long? = null,
    val groupId: Long? = null,
    val merchantId: Long? = null,
    val userId: Long? = null
)
