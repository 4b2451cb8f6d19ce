/*
 * Converts a stored LorlazaMessageEntity into a LorlazaMessage field by field, with the entity's
 * displayDate becoming displayDateMillis.
 */
package app.search.section.converter

import app.lorlaza.home.LorlazaMessage
import app.search.suggestion.model.LorlazaMessageEntity

class MessageEntityMapperImpl : MessageEntityMapper {
    override fun apply(input: LorlazaMessageEntity) = LorlazaMessage(
        id = input.id,
        sortValue = input.sortValue,
        displayDateMillis = input.displayDate,
        content = input.content
    )
}
