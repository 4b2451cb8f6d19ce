/*
 * Delegates entirely to the toCriteriaEntity extension on Destination2 and adds no logic of its
 * own.
 */
package app.search.section.converter

import app.data.model.Destination2
import app.search.suggestion.model.CriteriaEntity

class LorlazaMessageDomainMapperImpl : LorlazaMessageDomainMapper {
    override fun apply(input: Destination2): CriteriaEntity? = input.toCriteriaEntity()
}
