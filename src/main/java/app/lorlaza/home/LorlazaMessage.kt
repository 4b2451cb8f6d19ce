/*
 * A single Lorlaza message, carrying separate values for sort order and display time.
 */
package app.lorlaza.home

data class LorlazaMessage(
    val id: String,
    val sortValue: Long,
    val displayDateMillis: Long,
    val content: String
)
