/*
 * Suspending hooks that the search screens call for logging and navigation, so every call has to
 * run inside a coroutine.
 */
package app.search

import android.app.Activity

/** The analytics that the search screens report. */
interface SearchActions {

    /**
     * Only ocularEventHash may be null.
     */
    suspend fun logSearchSuggestionVisitEvent(
        screenName: String,
        errorCategory: String,
        errorAction: String,
        errorMessage: String,
        ocularEventHash: String?
    )

    suspend fun openSuggestions(activity: Activity)

    suspend fun clearHistory()

    suspend fun saveQuery(query: String)

    suspend fun onHistoryClicked()

    suspend fun openDestination(destination: String, analyticsId: String)

    suspend fun openFromActivity(activity: Activity)
}
