package app.navigation2

import android.app.Activity
import android.content.Intent
import com.pelnono.apps.android.app.activity.SearchResultsActivity
import app.share.api.MessageDisplayer

/**
 * Implementation of the [MessageDisplayer] interface used to open the [SearchResultsActivity].
 */
class SearchResultsNavigator : MessageDisplayer {

    /**
     * Starts a [SearchResultsActivity] for the given query.
     *
     * @param activity Activity where the search was triggered from
     * @param query The string entered by the user in the search box
     */
    override fun showMessage(activity: Activity, query: String) {
        // The arguments are positional. The query is the only caller-supplied value, and the rest
        // are fixed defaults.
        val intent = SearchResultsActivity.createIntent(
            activity,
            query,
            0,
            0,
            0,
            null,
            -1,
            null,
            true,
            true,
            true
        )
        // Assigning flags replaces any that createIntent set. CLEAR_TOP with SINGLE_TOP reuses an
        // existing SearchResultsActivity and delivers the intent to it instead of stacking a new
        // one.
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }

}
