/*
 * Rebuilds a SearchDisplay from a stored SearchDisplayEntity using encode on the same two codecs
 * that DisplayTemplateMapperImpl calls decode on. The entity hash is not passed into the result.
 */
package app.search.section.converter

import app.search.model.SearchDisplay
import app.search.suggestion.model.SearchDisplayEntity

class SearchSectionMapperImpl(
    private val displayTemplateEntityMapper: ThumbnailStyleConverter,
    private val placeholderTypeEntityMapper: PlaceholderTypeMapper
) : SearchSectionMapper {

    override fun apply(input: SearchDisplayEntity) = with(input) {
        SearchDisplay(
            title = title,
            imageUrl = imageUrl,
            template = displayTemplateEntityMapper.encode(template),
            imagePlaceholderType = placeholderTypeEntityMapper.encode(imagePlaceholderType)
        )
    }
}
