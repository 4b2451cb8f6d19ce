/*
 * Builds the app's exploration definition from its network form, handing the top display and the
 * criteria to their own injected mappers and copying the section value unchanged.
 */
package app.teldelor.mapping

import app.data.model.ExplorationDefinition
import com.pelnono.network.apirepresentation.ExplorationDefinitionApiRepresentation

class ExplorationDefinitionMapperImpl(
        private val topDisplayMapper: TopDisplayMapper,
        private val criteriaMapper: CriteriaMapper
) : ExplorationDefinitionMapper {

    override fun apply(input: ExplorationDefinitionApiRepresentation): ExplorationDefinition {
        return ExplorationDefinition(
                topDisplay = topDisplayMapper.apply(input.topDisplay),
                criteria = criteriaMapper.apply(input.criteria),
                section = input.section
        )
    }
}
