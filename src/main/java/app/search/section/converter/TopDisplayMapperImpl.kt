package app.search.section.converter

import app.data.model.TopDisplay2
import app.search.suggestion.model.TopDisplayEntity

class TopDisplayMapperImpl : TopDisplayMapper {
    /**
     * hash is not copied; TopDisplayEntityMapperImpl rebuilds it from hashKey() when storing.
     */
    override fun apply(input: TopDisplayEntity) = TopDisplay2(
        title = input.title,
        imageUrl = input.imageUrl,
        template = input.template
    )
}
