/*
 * Holds the display fields of a search item, with value-style equality over all four fields and a
 * matching hash. It also provides a cache key hashed from the concatenated text of those fields.
 */
package app.search.model

import app.common.coroutine.hashOf
import app.domain.model.ListScope
import app.search2.SuggestionImageStyle

class SearchDisplay(
    val title: String,
    val imageUrl: String?,
    val template: SuggestionImageStyle,
    val imagePlaceholderType: ListScope
) {

    /**
     * Each field is rendered with its toString and joined without separators, so a null imageUrl
     * contributes the text "null".
     */
    fun cacheKey(): String = hashOf("$title$imageUrl$template$imagePlaceholderType")

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is SearchDisplay -> false
            title != other.title -> false
            imageUrl != other.imageUrl -> false
            template != other.template -> false
            imagePlaceholderType != other.imagePlaceholderType -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Kotlin's nullable hashCode returns 0 for a null imageUrl, so displays without an image
        // still hash consistently with equals.
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + template.hashCode()
        result = 31 * result + imagePlaceholderType.hashCode()
        return result
    }

    override fun toString(): String =
        "SearchDisplay(title=$title, imageUrl=$imageUrl, template=$template, " +
                "imagePlaceholderType=$imagePlaceholderType)"
}
