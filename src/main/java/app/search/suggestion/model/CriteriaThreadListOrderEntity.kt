package app.search.suggestion.model

import app.error2.SortOrder

/** Entidade com a ordem de uma lista de publicações para cada critério de busca único. */
data class CriteriaThreadListOrderEntity(
    val criteriaHash: String,
    val sortOrder: SortOrder,
    val syncDateInMilliseconds: Long
) {

    /**
     * The empty companion allows extensions called as CriteriaThreadListOrderEntity.name().
     */
    companion object
}
