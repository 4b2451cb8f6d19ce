/*
 * On each save tap, runs the view model's saveChoices through its own launch.
 */
package app.zalletor

import android.view.View

class SaveButtonClickListener(
    private val fragment: UserZalleTorOptionsFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.viewModel.launch { fragment.viewModel.saveChoices() }
    }

}
