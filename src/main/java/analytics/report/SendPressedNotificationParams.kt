/*
 * Input for reporting a notification press: the notification id and the event time in
 * milliseconds.
 */
package analytics.report

data class SendPressedNotificationParams(
    val notificationId: String,
    val eventDateInMillisecond: Long
)
