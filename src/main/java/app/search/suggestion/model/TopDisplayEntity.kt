/*
 * Data class for a display item with mutable fields; only imageUrl may be null.
 */
package app.search.suggestion.model

data class TopDisplayEntity(
    var hash: String,
    var title: String,
    var imageUrl: String?,
    var template: String
) {
  companion object
}
