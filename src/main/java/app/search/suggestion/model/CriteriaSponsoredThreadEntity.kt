package app.search.suggestion.model

/**
 * The default id joins the parts with no separator: "ab", "cd", 3 gives "abcd3". copy() keeps the
 * old id unless id is passed.
 */
data class CriteriaSponsoredThreadEntity(
    val criteriaHash: String,
    val bannerHash: String,

    val position: Int,

    // Por padrão, junção de criteriaHash, bannerHash e position.
    val id: String = criteriaHash + bannerHash + position,

    val adUnitId: String,
    val nativeAdFormatId: String,
    val customTargetingValues: String?,
    val title: String,


    /** Chave com o hash do destino para a operação relacionada ao
     * botão de informação. */
    val informationButtonDestinationHash: String,

    val threadId: Long?,

    val threadUtm: String?,
) {

    companion object
}
