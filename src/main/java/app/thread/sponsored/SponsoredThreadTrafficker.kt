package app.thread.sponsored

import android.content.Context

import app.result.dispatch.DispatcherProvider
import app.result.Loadable
import app.result.Result
import app.error2.ApiError
import app.exploration.list.ExplorationListItem
import app.domain.model.Criteria
import app.thread.list.ListSection
import app.thread.list.sponsored.DeleteSponsoredThreadListUseCase
import app.thread.list.sponsored.FetchSponsoredThreadUseCase
import app.thread.list.sponsored.UpdateSponsoredThreadUseCase
import app.privacy2.GetZalleTorMap

import kotlinx.coroutines.CoroutineScope

/**
 * Trafficker which loads sponsored threads and inserts them into lists.
 */
interface SponsoredThreadTrafficker {

    /**
     * Updates the given list of the [ListSection] with the sponsored threads.
     */
    suspend fun interceptSponsoredItems(
        coroutineScope: CoroutineScope,
        section: ListSection,
        loadable: Loadable<Result<List<ExplorationListItem>, ApiError>>
    ): Loadable<Result<List<ExplorationListItem>, ApiError>>

    /**
     * Handles the given sponsored thread event.
     */
    suspend fun reset(
        criteria: Criteria
    )

    /**
     * Fired when the user clicks on the sponsored thread item.
     */
    fun performClick(
        sponsoredItemId: String
    )

    /**
     * The load runs in the given scope after delayMs milliseconds.
     */
    fun fetchSponsoredThread(coroutineScope: CoroutineScope, sponsoredItemId: String, threadId: Long)

    fun destroy()

    /**
     * Groups the collaborators an implementation needs, so they pass as one constructor argument.
     */
    class SponsoredThreadTraffickerDependencies(
        val context: Context,
        val coroutineDispatcherProvider: DispatcherProvider,
        val deleteSponsoredThreadList: DeleteSponsoredThreadListUseCase,
        val updateSponsoredThread: UpdateSponsoredThreadUseCase,
        val fetchSponsoredThread: FetchSponsoredThreadUseCase,
        val getUserZalleTor: GetZalleTorMap
    )
}
