package app.search.suggestion.model

/** Entidade com a lista de publicações fixadas para cada critério de busca único. */
data class CriteriaPinnedThreadEntity(
    val criteriaHash: String,
    val threadId: Long,
    val position: Int,
    val displayDateInMilliseconds: Long,
    val title: String,

    val threadUtm: String?
) {

    /**
     * The empty companion allows extensions called as CriteriaPinnedThreadEntity.name().
     */
    companion object
}
