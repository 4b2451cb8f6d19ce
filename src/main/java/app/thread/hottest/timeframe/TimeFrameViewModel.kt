package app.thread.hottest.timeframe

import app.result.dispatch.DispatcherProvider
import app.viewmodel.base.BaseViewModel
import q.q.s_2

class TimeFrameViewModel(
    coroutineDispatcherProvider: DispatcherProvider
) : BaseViewModel(coroutineDispatcherProvider) {

    /**
     * Typed to TimeFrameViewState; ShowTimeFramesCoroutine passes its item list through here.
     */
    val timeFrameStates = s_2<TimeFrameViewState>()
}
