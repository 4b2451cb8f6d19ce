/*
 * Builds the domain TopDisplay by copying title, imageUrl and template unchanged from the data
 * object.
 */
package app.data.mapper

import app.data.model.TopDisplay
import app.domain.model.TopDisplay as DomainTopDisplay

class TopDisplayToDomainMapper : TopDisplayMapper {
    override fun apply(input: TopDisplay): DomainTopDisplay {
        return DomainTopDisplay(title = input.title, imageUrl = input.imageUrl, template = input.template)
    }
}
