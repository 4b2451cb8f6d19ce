/*
 * Data class holding a click event's hash, name and data strings, all mutable.
 */
package app.search.suggestion.model

data class OcularOnClickEventEntity(
    var hash: String,
    var eventName: String,
    var eventData: String
) {
  companion object
}
