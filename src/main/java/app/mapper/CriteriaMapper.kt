/*
 * Declares the mapper contract from domain Criteria2 to presentation Criteria.
 */
package app.mapper

import app.domain.model.Criteria2
import app.result.Mapper
import com.pelnono.presentation.model.Criteria

interface CriteriaMapper : Mapper<Criteria2, Criteria>
