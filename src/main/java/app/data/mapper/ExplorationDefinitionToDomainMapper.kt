/*
 * Converts a data ExplorationDefinition to its domain form by running topDisplay and criteria
 * through their injected mappers and copying section as is. Unlike the optional nested fields in
 * the other mappers, both are mapped with no null check.
 */
package app.data.mapper

import app.data.model.ExplorationDefinition
import app.domain.model.ExplorationDefinition as DomainExplorationDefinition

class ExplorationDefinitionToDomainMapper(
    private val dataTopDisplayToDomainTopDisplayMapper: TopDisplayMapper,
    private val dataCriteriaToDomainCriteriaMapper: CriteriaMapper
) : ExplorationDefinitionMapper {

    override fun apply(input: ExplorationDefinition): DomainExplorationDefinition = with(input) {
        DomainExplorationDefinition(
            topDisplay = dataTopDisplayToDomainTopDisplayMapper.apply(input.topDisplay),
            criteria = dataCriteriaToDomainCriteriaMapper.apply(input.criteria),
            section = section
        )
    }

}
