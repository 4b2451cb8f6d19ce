/*
 * Holds a title, an optional image URL and a template. hashKey hashes their concatenation, in
 * which a null imageUrl adds the text "null".
 */
package app.data.model

import app.common.coroutine.CoroutineUtils

data class TopDisplay(
    val title: String,
    val imageUrl: String? = null,
    val template: String
) {
    fun hashKey(): String = CoroutineUtils.hashString(title + imageUrl + template)

    override fun toString(): String = "TopDisplay(title=$title, imageUrl=$imageUrl, template=$template)"
}
