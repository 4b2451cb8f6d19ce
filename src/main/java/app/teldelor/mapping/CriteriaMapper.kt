/*
 * Declares the contract for converting a criteria payload into the Criteria data model.
 */
package app.teldelor.mapping

import app.data.model.Criteria
import app.result.Mapper
import com.pelnono.network.apirepresentation.CriteriaApiRepresentation

interface CriteriaMapper : Mapper<CriteriaApiRepresentation, Criteria>
