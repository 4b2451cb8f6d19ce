/*
 * Contract for a flow of loadable sorted thread lists for a given Criteria2.
 */
package app.domain.threadlist

import app.domain.model.Criteria2
import app.error2.ApiError
import app.usecase.ResultFlowUseCase

interface GetThreadListUseCase : ResultFlowUseCase<Criteria2, List<ThreadListItem.SortedThread>, ApiError>
