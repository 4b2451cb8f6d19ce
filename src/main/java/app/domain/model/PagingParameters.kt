/*
 * Pairs a sort direction with a sort value that is kept as a string.
 */
package app.domain.model

data class PagingParameters(
    val direction: SortDirection,
    val sortValue: String
)
