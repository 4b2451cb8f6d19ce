/*
 * Binds section header rows, each showing a title and an optional view-history button. The
 * button's listener is attached once per holder, and every click calls onViewHistoryClick with no
 * row data. VIEW_TYPE is public so that SectionDividerDecoration can detect which positions hold
 * headers.
 */
package app.search.adapter.delegate

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.adapter.delegate.AdapterDelegate
import app.adapter.model.DisplayModel
import app.resource.IdRes
import app.resource.LayoutIds
import app.search.adapter.model.SectionDisplayModel

class SectionDelegate(
    val onViewHistoryClick: (() -> Unit)
) : AdapterDelegate<RecyclerView.ViewHolder, DisplayModel>(
    layoutResId = LayoutIds.item_search_suggestions_section
) {
    override fun getViewType(): Int = VIEW_TYPE

    override fun createViewHolder(view: View): RecyclerView.ViewHolder = SectionViewHolder(view)

    override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        with(viewHolder as SectionViewHolder) {
            viewHistoryButton.setOnClickListener(SectionViewHistoryClickListener(this@SectionDelegate))
        }
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: DisplayModel) {
        with(viewHolder as SectionViewHolder) {
            // Smart-casts the model for the lines below; any other model type makes this line
            // throw.
            displayModel as SectionDisplayModel

            titleView.text = displayModel.title
            // Hiding the button removes it from layout, since isVisible false sets the view to
            // GONE.
            viewHistoryButton.isVisible = displayModel.showHistoryButton
        }
    }

    private class SectionViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(IdRes.item_search_suggestions_section_title)
        val viewHistoryButton: Button = itemView.findViewById(IdRes.item_search_suggestions_section_view_history)
    }

    companion object {
        /**
         * Returned by getViewType and compared by SectionDividerDecoration, so the two always
         * agree on which rows are headers.
         */
        val VIEW_TYPE: Int = IdRes.adapter_delegate_view_type_search_suggestion_section
    }

    class SectionDelegateStub
}
