/*
 * Converts a domain ExplorationDefinition2 by mapping topDisplay and criteria through the two
 * injected mappers and copying section unchanged. Unlike the nullable nested values in the other
 * mappers, both nested values are mapped unconditionally.
 */
package app.mapper

import app.domain.model.ExplorationDefinition2
import com.pelnono.presentation.model.ExplorationDefinition

class ExplorationDefinitionMapperImpl(
    domainTopDisplayToPresentationTopDisplayMapper: TopDisplayMapper,
    domainCriteriaToPresentationCriteriaMapper: CriteriaMapper
) : ExplorationDefinitionMapper {

    private val topDisplayMapper = domainTopDisplayToPresentationTopDisplayMapper
    private val criteriaMapper = domainCriteriaToPresentationCriteriaMapper

    override fun apply(input: ExplorationDefinition2): ExplorationDefinition = ExplorationDefinition(
        topDisplayMapper.apply(input.topDisplay),
        criteriaMapper.apply(input.criteria),
        input.section
    )
}
