/*
 * Shows a FooterState as a list footer whose text and style follow the bound state. The
 * constructor is private, so instances come from the companion create or from Factory, which
 * forwards to it; both default the retry action to a no-op. Each holder gets its click listener
 * once, when it is created, and a tap runs onRetryClick through FooterClickListener.
 */
package app.adapter.delegate

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.adapter.model.FooterState
import design.binding.bind
import design.binding.bindDisplayModel

/**
 * Footer delegate class to handle showing a textview in a [androidx.recyclerview.widget.RecyclerView]
 */
class FooterDelegate private constructor(
    val onRetryClick: () -> Unit
) : AdapterDelegate<FooterDelegate.FooterViewHolder, FooterState>(R.layout.item_footer) {


    override fun createViewHolder(view: View): FooterViewHolder =
        FooterViewHolder(view)

    override fun bindViewHolder(viewHolder: FooterViewHolder, displayModel: FooterState) {
        viewHolder.itemView.bindDisplayModel(displayModel.style)
        viewHolder.label.bind(displayModel.text)
    }

    override fun onViewHolderCreated(viewHolder: FooterViewHolder) {
        // The listener is set here rather than in bindViewHolder, so a recycled holder keeps its
        // one listener instead of getting a new one on each bind.
        viewHolder.itemView.setOnClickListener(FooterClickListener(this))
    }

    override fun getViewType(): Int {
        return R.id.adapter_delegate_view_type_footer
    }

    open class FooterViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val label: TextView = rootView.findViewById(R.id.item_footer_text)
    }

    /** Builds the footers of the screens' lists, each with the action of its retry tap. */
    class Factory {
        fun create(onClicked: () -> Unit = {}): FooterDelegate = FooterDelegate.create(onClicked)
    }

    companion object FooterDelegateFactory {
        fun create(retryAction: () -> Unit = {}) = FooterDelegate(retryAction)
    }
}
