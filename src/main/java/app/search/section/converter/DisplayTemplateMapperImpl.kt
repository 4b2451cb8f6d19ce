/*
 * Builds a storable SearchDisplayEntity keyed by the display's cacheKey(). It translates the
 * template and placeholder type with decode on the injected codecs, while SearchSectionMapperImpl
 * calls encode on the same codecs for the way back.
 */
package app.search.section.converter

import app.search.model.SearchDisplay
import app.search.suggestion.model.SearchDisplayEntity

class DisplayTemplateMapperImpl(
    private val displayTemplateEntityMapper: ThumbnailStyleConverter,
    private val placeholderTypeEntityMapper: PlaceholderTypeMapper
) : DisplayTemplateMapper {
    override fun apply(input: SearchDisplay) = SearchDisplayEntity(
        hash = input.cacheKey(),
        title = input.title,
        imageUrl = input.imageUrl,
        template = displayTemplateEntityMapper.decode(input.template),
        imagePlaceholderType = placeholderTypeEntityMapper.decode(input.imagePlaceholderType),
    )
}
