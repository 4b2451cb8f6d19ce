package app.search.suggestion.model

/** Entidade com a lista de campanhas para cada critério de busca único. */
data class CriteriaListBannerEntity(
    val criteriaHash: String,
    val bannerHash: String,

    val position: Int,

    val startTimeInMilliseconds: Long?,
    val stopTimeInMilliseconds: Long?,

    val analyticsIdentifier: String?,

    val canBeHidden: Boolean
) {

    /**
     * The empty companion is the receiver for static-style extension functions on
     * CriteriaListBannerEntity.
     */
    companion object
}
