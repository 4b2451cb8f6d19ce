/*
 * Places a section under a criteria hash, with an order and a sync date.
 */
package app.search.suggestion.model

data class SearchListEntity(
    var criteriaHash: String,
    var sectionId: String,
    var order: Int,
    var syncDate: Long,
) {
    companion object
}
