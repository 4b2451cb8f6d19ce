/*
 * Turns ExitState navigation events into activity actions. Saved shows the options fragment, Exit
 * either finishes the activity or steps back one fragment, and every other state is ignored. Only
 * an exit with saved choices sets RESULT_OK before finishing.
 */
package app.zalletor

import android.app.Activity
import androidx.lifecycle.Observer
import com.pelnono.presentation.userprivacychoices.UserZalleTorActivity

class UserZalleTorActionObserver(
    private val activity: UserZalleTorActivity
) : Observer<ExitState> {

    override fun onChanged(action: ExitState) {
        when (action) {
            is ExitState.Saved -> with(UserZalleTorActivity) { activity.showOptionsFragment() }
            is ExitState.Exit -> onExit(action)
            else -> Unit
        }
    }

    private fun onExit(exitState: ExitState.Exit) {
        if (exitState.haveUserChoicesBeenSaved) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            return
        }

        with(activity) {
            // With more than one back-stack entry, the previous fragment returns and the toolbar
            // is refreshed. Otherwise the activity closes with no result set here.
            when {
                supportFragmentManager.backStackEntryCount > 1 -> {
                    supportFragmentManager.popBackStack()
                    with(UserZalleTorActivity) { activity.updateToolbarFromActivity() }
                }
                else -> {
                    finish()
                }
            }
        }
    }
}
