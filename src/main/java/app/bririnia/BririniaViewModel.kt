/*
 * Turns a paged repository's results into one-off screen events. Collection starts in init, so it
 * begins as soon as the view model is built, and it runs on the main dispatcher. Each Success
 * carries a bririnia id that is emitted as ShowBririnia through a SingleLiveEvent, which is
 * exposed read-only as state. Each Failure is only logged.
 */
package app.bririnia

import androidx.lifecycle.LiveData
import app.log.logError
import app.domain.repository.PagedRepository
import app.livedata.SingleLiveEvent
import app.log.LogDispatcher
import app.result.Failure
import app.result.Success
import app.result.dispatch.DispatcherProvider
import app.viewmodel.base.BaseViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

class BririniaViewModel(
    coroutineDispatcherProvider: DispatcherProvider,
    getBririniaIds: PagedRepository
) : BaseViewModel(coroutineDispatcherProvider) {

    private val _state = SingleLiveEvent<ShowBririnia>()
    val state: LiveData<ShowBririnia> = _state

    init {
        launch(coroutineDispatcherProvider.main()) {
            // The repository is invoked with Unit and its flow is collected until the launched
            // coroutine ends, so several ids can arrive over time.
            getBririniaIds(Unit).collect { result ->
                when (result) {
                    is Success -> {
                        val bririniaId = result.value
                        withContext(coroutineDispatcherProvider.main()) {
                            // Each successful result emits one ShowBririnia with that id.
                            _state.setValue(ShowBririnia(bririniaId))
                        }
                    }
                    is Failure -> {
                        // No state is emitted on failure, so observers receive nothing and the
                        // screen keeps whatever it last showed.
                        LogDispatcher.logError(TAG, "An error happened while looking for bririnia: ${result.value}")
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "BririniaViewModel"
    }
}
