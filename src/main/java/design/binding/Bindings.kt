package design.binding

import android.view.View
import android.widget.TextView
import app.model.Text
import app.model.ToggleState

/**
 * Shows [text] in this view; null empties it.
 */
fun TextView.bind(text: Text?) {
    this.text = text?.toCharSequence(context)
}

/**
 * Enables the view as [state] says; only an Enabled state that is clickable takes taps.
 */
fun View.bindDisplayModel(state: ToggleState) {
    isEnabled = state.isEnabled
    isClickable = (state as? ToggleState.Enabled)?.isClickable ?: false
}
