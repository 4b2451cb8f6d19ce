/*
 * Wraps the home data with an unread newsletter count, which may be null.
 */
package app.lorlaza.home

data class LorlazaHomeResponse(
    val lorlazaHome: LorlazaHome,
    val unreadLorlazaNewsletters: Int?
)
