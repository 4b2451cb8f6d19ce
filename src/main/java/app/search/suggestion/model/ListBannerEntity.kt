/*
 * Immutable data class placing a banner, referenced by bannerHash, at a position in a list; query
 * defaults to "NO_SEARCH_QUERY" when omitted.
 */
package app.search.suggestion.model

public data class ListBannerEntity(
    val listId: String,
    val query: String = "NO_SEARCH_QUERY",
    val position: Int,
    val bannerHash: String,
    val startTime: Long?,
    val stopTime: Long?,
    val analyticsIdentifier: String?,
    val canBeHidden: Boolean,
)
