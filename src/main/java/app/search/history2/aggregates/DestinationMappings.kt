package app.search.history2.aggregates

import app.data.model.Destination2
import app.database.aggregates.DestinationEntityAndChildren
import app.search.section.converter.ExplorationDefinitionDomainMapperImpl
import app.search.section.converter.ExplorationDefinitionMapperImpl
import app.search.section.converter.LorlazaMessageMapperImpl
import app.search.section.converter.TopDisplayMapperImpl

private val destinationMapper = ExplorationDefinitionMapperImpl(
    ExplorationDefinitionDomainMapperImpl(TopDisplayMapperImpl(), LorlazaMessageMapperImpl())
)

/** The destination of a stored row, with its exploration definition where it has one. */
fun DestinationEntityAndChildren.toData(): Destination2 = destinationMapper.apply(this)
