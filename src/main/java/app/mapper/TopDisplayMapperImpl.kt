/*
 * Copies title, imageUrl and template one to one into a TopDisplay, using named arguments so the
 * constructor order does not matter.
 */
package app.mapper

import app.domain.model.TopDisplay2
import com.pelnono.presentation.model.TopDisplay

class TopDisplayMapperImpl : TopDisplayMapper {

    override fun apply(input: TopDisplay2): TopDisplay = TopDisplay(
        title = input.title,
        imageUrl = input.imageUrl,
        template = input.template
    )
}
