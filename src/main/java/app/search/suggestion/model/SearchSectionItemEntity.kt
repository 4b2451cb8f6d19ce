/*
 * Links a section item to its display and destination rows by hash.
 */
package app.search.suggestion.model

data class SearchSectionItemEntity(
    var id: String,
    var displayHash: String,
    var destinationHash: String,
    var onClickAnalyticsEventHash: String?,
) {
    companion object
}
