package app.search.suggestion.model

/**
 * All three fields are required, and hidden has no default.
 */
data class ListBannerMetadataEntity(val bannerHash: String, val hidden: Boolean, val insertDate: Long)
