/*
 * Declares a flow-based use case that maps Criteria2 to a stream of PinnedThread lists or an
 * ApiError.
 */
package app.thread.list.pinned

import app.domain.model.Criteria2
import app.domain.threadlist.ThreadListItem
import app.error2.ApiError
import app.usecase.FlowUseCase

typealias GetPinnedThreadListUseCase =
  FlowUseCase<Criteria2, List<ThreadListItem.PinnedThread>, ApiError>
