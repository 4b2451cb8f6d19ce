/*
 * Binds the row that shows the current time frame and reports taps on it. The click listener is
 * attached once per created holder and calls onTimeFrameSelectorClicked. Binding only refreshes
 * the label text and the enabled state from the model.
 */
package app.thread.hottest.timeframe

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.delegate.AdapterDelegate
import app.adapter.model.DisplayModel
import app.resource.IdRes
import app.resource.LayoutIds
import javax.inject.Inject

class TimeFrameSelectorDelegate(
    val onTimeFrameSelectorClicked: () -> Unit
) : AdapterDelegate<RecyclerView.ViewHolder, DisplayModel>(LayoutIds.item_time_frame_selector) {

    override fun getViewType(): Int = IdRes.adapter_delegate_view_type_time_frame_selector

    override fun createViewHolder(view: View): RecyclerView.ViewHolder = SelectorViewHolder(view)

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: DisplayModel) {
        (viewHolder as SelectorViewHolder)
        val model = (displayModel as TimeFrameSelectorDisplayModel)
        viewHolder.timeFrameTextView.text = model.selectedTimeFrame.toCharSequence(viewHolder.timeFrameTextView.context)
        // The enabled state is reapplied from the model on every bind, since a recycled holder may
        // still carry the previous state.
        viewHolder.timeFrameTextView.isEnabled = model.isEnabled
    }

    override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as SelectorViewHolder)
        // The listener is set here rather than in bindViewHolder because it needs no per-item
        // data, so one instance serves every bind.
        viewHolder.timeFrameTextView.setOnClickListener(SelectorClickListener(this))
    }

    class SelectorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val timeFrameTextView: TextView = view.findViewById(IdRes.time_frame)
    }

    class Factory @Inject constructor() {

        fun create(onTimeFrameSelectorClicked: () -> Unit): TimeFrameSelectorDelegate =
            TimeFrameSelectorDelegate(onTimeFrameSelectorClicked)
    }
}
