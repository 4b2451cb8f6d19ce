/*
 * Wraps the repository's sorted-thread flow so that every collection goes through a
 * GetThreadListMappingCollector. The flow instance passes itself in, which gives the collector the
 * use case and the criteria for error handling.
 */
package app.domain.threadlist

import app.domain.model.Criteria2
import app.error2.ApiError
import app.result.Loadable
import app.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetThreadListFlow(
    val flow: Flow<Loadable<Result<List<ThreadListItem.SortedThread>, ApiError>>>,
    val useCase: GetThreadListUseCaseImpl,
    val criteria: Criteria2,
) : Flow<Loadable<Result<List<ThreadListItem.SortedThread>, ApiError>>> {

    override suspend fun collect(collector: FlowCollector<Loadable<Result<List<ThreadListItem.SortedThread>, ApiError>>>) {
        flow.collect(GetThreadListMappingCollector(collector, this))
    }
}
