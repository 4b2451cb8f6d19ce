package app.search.suggestion.model

/** Entidade de um item do histórico de busca. */
data class SearchHistoryItemEntity(
    /** Identificador único do item. */
    var id: String,

    /** Timestamp do registro. */
    var dateInMillis: Long,

    /** Chave hash para informações de padronização de exibição. */
    var displayHash: String,

    /** Chave hash para endereço de destino dessa sugestão. */
    var destinationHash: String,

    /** Chave de evento no Analytics que será disparado no momento em que a
     * sugestão for clicada. */
    var onClickAnalyticsEventHash: String?,
) {

    /**
     * Every field is var and feeds equals/hashCode, so changing one after insertion breaks lookups
     * in hash-based sets or maps.
     */
    companion object
}
