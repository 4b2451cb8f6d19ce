/*
 * Rebuilds a TopDisplay from its stored row by copying the title, image URL and template.
 */
package app.search.section.converter

import app.data.model.TopDisplay
import app.search.suggestion.model.TopDisplayEntity

class TopDisplayMapperImpl : TopDisplayMapper {
    override fun apply(input: TopDisplayEntity) = TopDisplay(
        title = input.title,
        imageUrl = input.imageUrl,
        template = input.template
    )
}
