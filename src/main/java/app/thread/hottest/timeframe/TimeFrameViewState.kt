/*
 * Holds the list of rows that ShowTimeFramesCoroutine posts to TimeFrameViewModel.
 */
package app.thread.hottest.timeframe

data class TimeFrameViewState(
    val timeFrames: List<TimeFrameItem>
)
