/*
 * Converts LorlazaMessage models one by one into entities, keeping the list order.
 */
package app.search.section.converter

import app.lorlaza.home.LorlazaMessage
import app.search.suggestion.model.LorlazaMessageEntity

class MessageListMapperImpl : MessageListMapper {
    /**
     * The arguments are positional, and sortValue and displayDate are both Long, so swapping them
     * would still compile.
     */
    override fun apply(input: List<LorlazaMessage>) =
        input.map { m -> LorlazaMessageEntity(m.id, m.content, m.sortValue, m.displayDateMillis) }
}
