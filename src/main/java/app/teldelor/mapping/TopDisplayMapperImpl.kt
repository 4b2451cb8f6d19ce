/*
 * Copies the title, image URL and template straight across. Unlike the search display mapper, it
 * does not convert the template.
 */
package app.teldelor.mapping

import app.data.model.TopDisplay
import com.pelnono.network.apirepresentation.TopDisplayApiRepresentation

/**
 * A mapper that transforms [TopDisplayApiRepresentation] to [TopDisplay]
 * */
class TopDisplayMapperImpl : TopDisplayMapper {

    override fun apply(input: TopDisplayApiRepresentation): TopDisplay {
        return TopDisplay(
            title = input.title,
            imageUrl = input.imageUrl,
            template = input.template
        )
    }
}
