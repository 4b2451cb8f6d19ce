/*
 * Hands the stored activity to the analytics helper's openFromActivity on each run.
 */
package app.search

import android.app.Activity

class LogScreenViewCoroutine(
        private val viewModel: SearchSuggestionsViewModel,
        private val activity: Activity
) {

    suspend fun run() {
        viewModel.searchSuggestionsAnalyticsHelper.openFromActivity(activity)
    }
}
