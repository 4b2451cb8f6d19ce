/*
 * Top-level function returning the integer code of a given notification payload type.
 */
package app.search.suggestion.model

fun typeCode(notificationPayloadType: NotificationPayloadType): Int {
  return notificationPayloadType.code
}
