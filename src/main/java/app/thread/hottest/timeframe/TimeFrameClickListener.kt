/*
 * Reports the time frame of the item it was built for when its row is clicked.
 */
package app.thread.hottest.timeframe

import android.view.View

class TimeFrameClickListener(
    private val delegate: TimeFrameDelegate,
    private val item: TimeFrameItem.TimeFrameValueDisplayModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        delegate.onTimeFrameClicked(item.timeFrame)
    }
}
