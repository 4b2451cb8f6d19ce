package app.search.suggestion.model

/** Entidade com a lista de valores que compõem um critério de busca único. */
data class CriteriaEntity(
    val hash: String,

    val query: String?,
    val tab: String?,
    val groupId: Long?,
    val merchantId: Long?,
    val eventId: Long?,
    val userId: Long?,
    val onlyDiscussions: Boolean? = null,
    val onlyFeedback: Boolean? = null,
    val onlyVouchers: Boolean? = null,
    val onlyNonExpired: Boolean? = null,
    val onlyOnline: Boolean? = null,
    val locationIds: String? = null,
    val showClearance: Boolean? = null,
    val minPrice: Int? = null,
    val maxPrice: Int? = null,
    val whereabouts: String? = null
) {

    /**
     * The empty companion lets extension functions be declared on CriteriaEntity itself and called
     * as CriteriaEntity.name(), without an instance.
     */
    companion object
}
