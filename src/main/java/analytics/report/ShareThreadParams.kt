/*
 * Input for reporting a thread share, where packageName may be null.
 */
package analytics.report

data class ShareThreadParams(
    val ocularContext: String,
    val eventDateInMilliseconds: Long,
    val threadId: Long,
    val packageName: String?
)
