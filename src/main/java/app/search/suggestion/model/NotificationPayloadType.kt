/*
 * Enum of notification payload kinds, each carrying a fixed integer code from 0 to 2.
 */
package app.search.suggestion.model

enum class NotificationPayloadType(val code: Int) {
  UNSET(0),
  STACK(1),
  NOTIFICATIONPayload(2)
}
