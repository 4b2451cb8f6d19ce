/*
 * Input for reporting a thread visit: the context, the event time in milliseconds and the thread
 * id.
 */
package analytics.report

data class VisitThreadParams(
    val ocularContext: String,
    val eventDateInMilliseconds: Long,
    val threadId: Long
)
