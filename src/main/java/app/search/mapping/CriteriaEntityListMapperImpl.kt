/*
 * Collects criteria entities from the destination of every item in all sections, using the
 * injected converter, into one flat list in section-then-item order.
 */
package app.search.mapping

import app.search.model.SearchSection
import app.search.section.converter.LorlazaMessageDomainMapper as CriteriaLorlazaMessageMapper
import app.search.suggestion.model.CriteriaEntity

class CriteriaEntityListMapperImpl(
    private val destinationToCriteriaEntityMapper: CriteriaLorlazaMessageMapper,
) : CriteriaEntityListMapper {
    override fun apply(input: List<SearchSection>): List<CriteriaEntity> {
        return buildList {
            input.forEach { searchSection ->
                addAll(searchSection.items.mapNotNull {
                    // The converter may return null for a destination, and mapNotNull drops those,
                    // so the result can be shorter than the total item count.
                    destinationToCriteriaEntityMapper.apply(it.destination)
                })
            }
        }
    }
}
