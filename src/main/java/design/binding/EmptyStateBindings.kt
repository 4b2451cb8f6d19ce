package design.binding

import android.view.View
import app.adapter.model.EmptyState
import app.binding.ImageBinder
import app.widget.EmptyView

/**
 * Shows the empty state in its row: image, title, description and the button that runs its
 * action; what the state leaves out is hidden.
 */
fun EmptyView.setEmptyState(state: EmptyState, imageLoader: ImageBinder) {
    imageLoader.bindImage(image, state.image)
    title.bind(state.title)
    description.bind(state.subtitle)
    description.visibility = if (state.subtitle == null) View.GONE else View.VISIBLE
    val action = state.button
    button.visibility = if (action == null) View.GONE else View.VISIBLE
    button.bind(action?.label)
    button.setOnClickListener { action?.onClicked?.invoke() }
}
