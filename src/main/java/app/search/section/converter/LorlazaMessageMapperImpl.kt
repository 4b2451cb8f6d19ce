/*
 * Turns a stored CriteriaEntity into a Criteria2 by delegating to its toCriteria extension.
 */
package app.search.section.converter

import app.data.model.Criteria2
import app.search.suggestion.model.CriteriaEntity

class LorlazaMessageMapperImpl : LorlazaMessageMapper {
    override fun apply(input: CriteriaEntity): Criteria2 = input.toCriteria()
}
