/*
 * Binds one selectable time frame row in the sheet's list. It shows the row's label, marks the
 * selected one, and passes the row's time frame to onTimeFrameClicked through a click listener.
 */
package app.thread.hottest.timeframe

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.delegate.AdapterDelegate
import app.adapter.model.DisplayModel
import app.resource.IdRes
import app.resource.LayoutIds
import com.pelnono.presentation.thread.hottest.TimeFrame
import javax.inject.Inject

/**
 * The constructor is private, so instances come only from Factory, which supplies the click
 * callback.
 */
class TimeFrameDelegate private constructor(
    val onTimeFrameClicked: (TimeFrame) -> Unit
) : AdapterDelegate<RecyclerView.ViewHolder, DisplayModel>(LayoutIds.item_time_frame_bottom_sheet) {

    override fun getViewType(): Int = IdRes.adapter_delegate_view_type_time_frame

    override fun createViewHolder(view: View): RecyclerView.ViewHolder = TimeFrameViewHolder(view)

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: DisplayModel) {
        (viewHolder as TimeFrameViewHolder)
        // Both casts throw ClassCastException if the adapter routes any other holder or model
        // here.
        val item = (displayModel as TimeFrameItem.TimeFrameValueDisplayModel)
        viewHolder.titleTextView.text = item.label.toCharSequence(viewHolder.titleTextView.context)
        viewHolder.titleTextView.isSelected = item.isSelected
        // A new listener is set on every bind so a recycled row reports the item it now shows, not
        // an earlier one.
        viewHolder.root.setOnClickListener(TimeFrameClickListener(this, item))
    }

    class TimeFrameViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        val root: View = view
        val titleTextView: TextView = view.findViewById(IdRes.fragment_hottest_threads_time_frame)
    }

    class Factory @Inject constructor() {

        fun create(onTimeFrameClicked: (TimeFrame) -> Unit): TimeFrameDelegate = TimeFrameDelegate(onTimeFrameClicked)
    }
}
