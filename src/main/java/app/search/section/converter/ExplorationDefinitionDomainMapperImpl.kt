/*
 * Rebuilds an ExplorationDefinition from a stored definition row and its top display and criteria
 * child rows. Each child goes to its own injected mapper, and section comes from the parent row.
 * The constructor takes no hash, so the stored hash is not carried over.
 */
package app.search.section.converter

import app.data.model.ExplorationDefinition
import app.database.aggregates.ExplorationDefinitionEntityAndChildren

class ExplorationDefinitionDomainMapperImpl(
    private val topDisplayEntityToTopDisplayMapper: TopDisplayMapper,
    private val criteriaEntityToCriteriaMapper: LorlazaMessageMapper,
) : ExplorationDefinitionDomainMapper {

    override fun apply(input: ExplorationDefinitionEntityAndChildren): ExplorationDefinition = with(input) {
        ExplorationDefinition(
            topDisplay = topDisplayEntityToTopDisplayMapper.apply(explorationDefinitionChildren.topDisplayEntity),
            criteria = criteriaEntityToCriteriaMapper.apply(explorationDefinitionChildren.criteriaEntity),
            section = explorationDefinitionEntity.section
        )
    }
}
