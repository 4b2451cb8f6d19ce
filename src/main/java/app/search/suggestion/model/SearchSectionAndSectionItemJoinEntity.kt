/*
 * Orders section items within sections for each criteria hash; the section and item ids cannot be
 * reassigned.
 */
package app.search.suggestion.model

data class SearchSectionAndSectionItemJoinEntity(
    var criteriaHash: String,
    val sectionId: String,
    val sectionItemId: String,
    var order: Int,
    var syncDate: Long,
) {
    companion object
}
