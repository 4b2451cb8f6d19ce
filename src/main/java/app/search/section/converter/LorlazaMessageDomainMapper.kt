package app.search.section.converter

import app.data.model.Destination2
import app.result.Mapper
import app.search.suggestion.model.CriteriaEntity

/**
 * Converts a Destination2 into the CriteriaEntity it references for storage, or null when it references none.
 */
interface LorlazaMessageDomainMapper : Mapper<Destination2, CriteriaEntity?>
