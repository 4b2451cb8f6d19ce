/*
 * Renders view states into the choice list. Loading shows a single loading placeholder row, and
 * Loaded shows the category rows and makes the save button usable.
 */
package app.zalletor

import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import app.adapter.model.DisplayModel
import app.adapter.model.EmptyState
import app.navigation.adapter.DelegatingAdapter

class ViewStateObserver(
    private val adapter: DelegatingAdapter<DisplayModel>,
    private val saveButton: Button
) : Observer<UserZalleTorState> {

    override fun onChanged(viewState: UserZalleTorState) {
        when (viewState) {
            is UserZalleTorState.Loading -> adapter.submitList(listOf(EmptyState.LoadingState), null)
            is UserZalleTorState.Loaded -> {
                adapter.submitList(viewState.userZalleTor)
                with(saveButton) {
                    // Only this branch enables the button; the fragment starts it disabled, so
                    // saving waits until rows are loaded.
                    isEnabled = true
                    visibility = View.VISIBLE
                }
            }
        }
    }
}
