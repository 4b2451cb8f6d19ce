/*
 * Re-emits each loaded thread-list value downstream and keeps its loading state. On a lookup error
 * it first stores the thread list for the flow's criteria through the use case's repository.
 */
package app.domain.threadlist

import app.error2.ApiError
import app.result.Failure
import app.result.Loadable
import app.result.Result
import app.result.Success
import kotlinx.coroutines.flow.FlowCollector

class GetThreadListMappingCollector(
    private val collector: FlowCollector<Loadable<Result<List<ThreadListItem.SortedThread>, ApiError>>>,
    private val flow: GetThreadListFlow,
) :
    FlowCollector<Loadable<Result<List<ThreadListItem.SortedThread>, ApiError>>> {

    override suspend fun emit(value: Loadable<Result<List<ThreadListItem.SortedThread>, ApiError>>) {
        val state = value.state

        when (val result = value.data) {
            is Success -> collector.emit(Loadable(result, state))
            is Failure -> {
                val error = result.value

                // storeThreadList is called before the failure is emitted, and errors that are not
                // lookup errors are forwarded without storing.
                if (error.isLookupError) {
                    flow.useCase.threadListRepository.storeThreadList(flow.criteria)
                }

                collector.emit(Loadable(Failure(error), state))
            }
        }
    }
}
