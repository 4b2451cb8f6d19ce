/*
 * Builds the time-frame picker rows once, at construction, and posts them to the view model's
 * LiveData on each call. The rows are a header followed by one row per frame, with the frame
 * passed in marked as selected.
 */
package app.thread.hottest.timeframe

import app.R
import app.model.StringResource
import com.pelnono.presentation.thread.hottest.TimeFrame

class ShowTimeFramesCoroutine(
    private val viewModel: TimeFrameViewModel,
    private val timeFrame: TimeFrame
) {

    /**
     * Order is header, OVERALL, DAY, WEEK, MONTH; for timeFrame = WEEK only the WEEK row has
     * isSelected true.
     */
    private val items = listOf(
        TimeFrameItem.TimeFrameHeaderDisplayModel(
            label = StringResource(R.string.bottom_sheet_context_menu_title_days)
        ),
        TimeFrameItem.TimeFrameValueDisplayModel(
            label = StringResource(TimeFrame.OVERALL.titleResId),
            timeFrame = TimeFrame.OVERALL,
            isSelected = timeFrame == TimeFrame.OVERALL
        ),
        TimeFrameItem.TimeFrameValueDisplayModel(
            label = StringResource(TimeFrame.DAY.titleResId),
            timeFrame = TimeFrame.DAY,
            isSelected = timeFrame == TimeFrame.DAY
        ),
        TimeFrameItem.TimeFrameValueDisplayModel(
            label = StringResource(TimeFrame.WEEK.titleResId),
            timeFrame = TimeFrame.WEEK,
            isSelected = timeFrame == TimeFrame.WEEK
        ),
        TimeFrameItem.TimeFrameValueDisplayModel(
            label = StringResource(TimeFrame.MONTH.titleResId),
            timeFrame = TimeFrame.MONTH,
            isSelected = timeFrame == TimeFrame.MONTH
        )
    )

    /**
     * postValue works from any thread; observers get the value on the main thread, and if several
     * posts happen before delivery only the last arrives.
     */
    operator fun invoke() =
        viewModel.timeFrameStates.postValue(
            TimeFrameViewState(
                timeFrames = items
            )
        )
}
