/*
 * Holds a search section's id, title and analytics id.
 */
package app.search.suggestion.model

data class SearchSectionEntity(
    var id: String,
    var title: String,
    var analyticsId: String,
) {
    companion object
}
