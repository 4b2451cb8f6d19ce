/*
 * Binds the header row of the time frame list. It inflates the header layout and sets the title
 * from the header model's label, turned into text with the title view's context. No click listener
 * is attached to this row.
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

class TimeFrameHeaderDelegate : AdapterDelegate<RecyclerView.ViewHolder, DisplayModel>(LayoutIds.item_time_frame_bottom_sheet_header) {

    override fun getViewType(): Int = IdRes.adapter_delegate_view_type_time_frame_header

    override fun createViewHolder(view: View): RecyclerView.ViewHolder = HeaderViewHolder(view)

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: DisplayModel) {
        (viewHolder as HeaderViewHolder)
        // This cast fails with ClassCastException if a value item reaches this delegate, so the
        // delegate map must route only header models here.
        val item = (displayModel as TimeFrameItem.TimeFrameHeaderDisplayModel)
        viewHolder.titleTextView.text = item.label.toCharSequence(viewHolder.titleTextView.context)
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleTextView: TextView = view.findViewById(IdRes.title)
    }

    class Factory @Inject constructor() {

        fun create(): TimeFrameHeaderDelegate = TimeFrameHeaderDelegate()
    }
}
