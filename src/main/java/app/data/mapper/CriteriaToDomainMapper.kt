package app.data.mapper

import app.common.coroutine.toDomainCriteria
import app.data.model.Criteria
import app.domain.model.Criteria as DomainCriteria

class CriteriaToDomainMapper : CriteriaMapper {

    override fun apply(input: Criteria): DomainCriteria = input.toDomainCriteria()

}
