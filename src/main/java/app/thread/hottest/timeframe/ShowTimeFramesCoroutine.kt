package app.thread.hottest.timeframe

import app.R
import app.model.StringResource
import com.pelnono.presentation.thread.hottest.TimeFrame

class ShowTimeFramesCoroutine(
    private val viewModel: TimeFrameViewModel,
    private val timeFrame: TimeFrame
) {

    /**
     * Header first, then the four frames in fixed order; only the entry equal to timeFrame is
     * marked selected. Built once per instance.
     */
    private val items = listOf(
        TimeFrameItem.TimeFrameHeaderItem(
            title = StringResource(R.string.bottom_sheet_context_menu_title_days)
        ),
        TimeFrameItem.TimeFrameValueItem(
            title = StringResource(TimeFrame.OVERALL.titleResId),
            timeFrame = TimeFrame.OVERALL,
            isSelected = timeFrame == TimeFrame.OVERALL
        ),
        TimeFrameItem.TimeFrameValueItem(
            title = StringResource(TimeFrame.DAY.titleResId),
            timeFrame = TimeFrame.DAY,
            isSelected = timeFrame == TimeFrame.DAY
        ),
        TimeFrameItem.TimeFrameValueItem(
            title = StringResource(TimeFrame.WEEK.titleResId),
            timeFrame = TimeFrame.WEEK,
            isSelected = timeFrame == TimeFrame.WEEK
        ),
        TimeFrameItem.TimeFrameValueItem(
            title = StringResource(TimeFrame.MONTH.titleResId),
            timeFrame = TimeFrame.MONTH,
            isSelected = timeFrame == TimeFrame.MONTH
        )
    )

    /**
     * Each call passes the same prebuilt list, so the selection stays fixed for this instance's
     * lifetime.
     */
    operator fun invoke() =
        viewModel.timeFrameStates.i(
            TimeFrameViewState(
                timeFrames = items
            )
        )
}
