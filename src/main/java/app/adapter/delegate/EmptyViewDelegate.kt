/*
 * Shows an EmptyState as one list row. The base class inflates item_empty_view, this delegate
 * sizes the row, and each bound state is passed with the image loader to the EmptyView wrapper.
 * The Factory and the companion create give the same delegate, with fillHeight off by default.
 */
package app.adapter.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.adapter.model.EmptyState
import app.binding.ImageBinder as BindImage
import app.widget.EmptyView
import design.binding.setEmptyState

/**
 * Delegate for empty views
 */
class EmptyViewDelegate(
    private val imageLoader: BindImage,
    private val fillHeight: Boolean
) :
    AdapterDelegate<EmptyViewDelegate.EmptyViewHolder, EmptyState>(R.layout.item_empty_view) {

    override fun getViewType(): Int = R.id.adapter_delegate_view_type_empty

    override fun createViewHolder(view: View): EmptyViewHolder {
        return EmptyViewHolder(view).apply {
            // The inflated view already has layout params because the base inflates against the
            // parent without attaching it. With fillHeight the row stretches to the parent's
            // height; without it, the row shrinks to its content.
            view.layoutParams.height =
                if (fillHeight) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun bindViewHolder(viewHolder: EmptyViewHolder, displayModel: EmptyState) {
        viewHolder.emptyView.setEmptyState(displayModel, imageLoader)
    }

    /**
     * Holder for the empty view
     */
    open class EmptyViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val emptyView: EmptyView = EmptyView(rootView)
    }

    /** Builds the delegates of the screens' lists, each with its image loader. */
    class Factory {
        fun create(imageLoader: BindImage, fillHeight: Boolean = false): EmptyViewDelegate =
                EmptyViewDelegate.create(imageLoader, fillHeight)
    }

    companion object {
        fun create(imageLoader: BindImage, fillHeight: Boolean = false): EmptyViewDelegate =
                EmptyViewDelegate(imageLoader, fillHeight)
    }
}
