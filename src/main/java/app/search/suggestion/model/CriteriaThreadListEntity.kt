package app.search.suggestion.model

/** Entidade com a lista de publicações para cada critério de busca único. */
data class CriteriaThreadListEntity(
    val criteriaHash: String,
    val threadId: Long,
    val sortValue: String,
    val displayDateInMilliseconds: Long,

    val threadUtm: String?
) {

    /**
     * The empty companion allows extensions called as CriteriaThreadListEntity.name().
     */
    companion object
}
