/*
 * Holds a stored LorlazaMessage, with its display date kept as a Long.
 */
package app.search.suggestion.model

data class LorlazaMessageEntity(
    var id: String,
    var content: String,
    var sortValue: Long,
    var displayDate: Long
) {
    companion object
}
