/*
 * Declares the conversion of a stored CriteriaEntity back into a Criteria2 model.
 */
package app.search.section.converter

import app.data.model.Criteria2
import app.result.Mapper
import app.search.suggestion.model.CriteriaEntity

interface LorlazaMessageMapper : Mapper<CriteriaEntity, Criteria2>
