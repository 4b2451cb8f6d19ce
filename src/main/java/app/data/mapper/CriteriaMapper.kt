/*
 * Contract for mapping data-layer Criteria into the domain Criteria type.
 */
package app.data.mapper

import app.data.model.Criteria
import app.result.Mapper
import app.domain.model.Criteria as DomainCriteria

interface CriteriaMapper : Mapper<Criteria, DomainCriteria>
