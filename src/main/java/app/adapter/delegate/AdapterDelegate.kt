package app.adapter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.adapter.model.DisplayModel

/**
 * Base adapter delegate class. All adapter delegates should extend this class.
 */
abstract class AdapterDelegate<ViewHolderT : RecyclerView.ViewHolder, DisplayModelT : DisplayModel>(
    @param:LayoutRes private val layoutResId: Int // The layout resource id of the row belonging to this adapter
) {

    /**
     * Gets the context from a [ViewGroup].
     */
    open fun getContext(parent: ViewGroup): Context {
        return parent.getContext()
    }

    /**
     * The type of view belonging to this row type, if there are multiple row types.
     */
    abstract fun getViewType(): Int

    /**
     * Inflates the row's view.
     */
    open fun inflateViewHolder(parent: ViewGroup): ViewHolderT {
        val inflater = LayoutInflater.from(getContext(parent))
        // Passing parent with attachToRoot false gives the row layout params from the parent
        // without attaching it. RecyclerView attaches the view itself later.
        val view = inflater.inflate(layoutResId, parent, false)
        val viewHolder = createViewHolder(view)
        // Runs once per holder, before any bind, so per-holder setup such as listeners belongs in
        // onViewHolderCreated rather than bindViewHolder.
        onViewHolderCreated(viewHolder)
        return viewHolder
    }

    /**
     * Called after a view holder has been created in [inflateViewHolder].
     */
    open fun onViewHolderCreated(viewHolder: ViewHolderT) {
        // Ask implementer to override
    }

    /**
     * Creates a view holder for the given row.
     */
    abstract fun createViewHolder(view: View): ViewHolderT

    /**
     * Binds the given display model with the given ViewHolder.
     *
     * @param viewHolder that should be updated to represent the contents of the display model.
     * @param displayModel display model corresponding to the data at this position
     */
    abstract fun bindViewHolder(viewHolder: ViewHolderT, displayModel: DisplayModelT)

    /**
     * Optional hook for subclasses; does nothing by default.
     *
     * @param viewHolder the view holder
     * @param item display model corresponding to the view holder
     */
    open fun onViewHolderBound(viewHolder: ViewHolderT, item: DisplayModelT?) {
        // Ask implementer to override
    }
}
