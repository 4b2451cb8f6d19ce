package app.search.section.converter

import app.data.model.ExplorationDefinition2
import app.database.aggregates.ExplorationDefinitionEntityAndChildren

class ExplorationDefinitionDomainMapperImpl(
    private val topDisplayEntityToTopDisplayMapper: TopDisplayMapper,
    private val criteriaEntityToCriteriaMapper: LorlazaMessageMapper,
) : ExplorationDefinitionDomainMapper {

    /**
     * topDisplayEntity and criteriaEntity go to the mappers with no null check, so both children
     * must be loaded. The definition's own hash is not carried over.
     */
    override fun apply(input: ExplorationDefinitionEntityAndChildren): ExplorationDefinition2 = with(input) {
        ExplorationDefinition2(
            topDisplay = topDisplayEntityToTopDisplayMapper.apply(explorationDefinitionChildren.topDisplayEntity),
            criteria = criteriaEntityToCriteriaMapper.apply(explorationDefinitionChildren.criteriaEntity),
            section = explorationDefinitionEntity.section
        )
    }
}
