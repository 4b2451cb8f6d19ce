/*
 * Forwards a click on the time frame selector to the delegate's callback.
 */
package app.thread.hottest.timeframe

import android.view.View

class SelectorClickListener(
    private val selector: TimeFrameSelectorDelegate
) : View.OnClickListener {

    override fun onClick(view: View) {
        selector.onTimeFrameSelectorClicked()
    }
}
