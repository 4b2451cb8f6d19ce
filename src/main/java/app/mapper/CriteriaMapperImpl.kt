/*
 * Implements CriteriaMapper by delegating every conversion to the shared toPresentationCriteria
 * function.
 */
package app.mapper

import app.common.coroutine.toPresentationCriteria
import app.domain.model.Criteria2
import com.pelnono.presentation.model.Criteria

class CriteriaMapperImpl : CriteriaMapper {
    override fun apply(input: Criteria2): Criteria = toPresentationCriteria(input)
}
