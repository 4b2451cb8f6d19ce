/*
 * View model holding the LiveData that ShowTimeFramesCoroutine posts into; observers of
 * timeFrameStates receive each posted TimeFrameViewState.
 */
package app.thread.hottest.timeframe

import app.result.dispatch.DispatcherProvider
import app.viewmodel.base.BaseViewModel
import androidx.lifecycle.MutableLiveData

class TimeFrameViewModel(
    coroutineDispatcherProvider: DispatcherProvider
) : BaseViewModel(coroutineDispatcherProvider) {

    val timeFrameStates = MutableLiveData<TimeFrameViewState>()
}
