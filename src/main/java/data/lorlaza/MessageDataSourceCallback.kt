/*
 * Turns paging events into background fetches. Each fetch runs on the IO dispatcher in the
 * producer's scope, loads more messages from the repository's remote side and writes them into
 * local data. Each fetch sends a pair of start/finish loading events on the same channel. A
 * recent-page swipe wins if both swipe flags are set, and the initial refresh starts at most once
 * per instance.
 */
package data.lorlaza

import app.lorlaza.message.model.MessageLoadingEvent
import app.lorlaza.message.model.RawMessagesState
import app.error2.SortOrder
import app.paging.RepositoryDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

/**
 * Page change listener which loads further lorlaza messages through the repository
 * and reports the loading events to the channel
 */
class MessageDataSourceCallback(
    val repository: LorlazaRepositoryImpl,
    val channel: ProducerScope<RawMessagesState>,
    val settings: SortOrder) : RepositoryDataSource.PageChangeListener {

    var initialLoadPending = true // cleared once the initial load has been started, so it runs only once

    /**
     * If neither swipe flag is true the call does nothing, and the current page number is never
     * read.
     */
    override fun onPageChanged(currentPage: Int, swipedRecentPage: Boolean, swipedOldPage: Boolean) {
        if(swipedRecentPage) {
            // Launching on the ProducerScope ties the fetch to the producer's lifetime, so closing
            // or cancelling the flow also cancels an unfinished fetch.
            channel.launch(Dispatchers.IO){
                channel.send(RawMessagesState.RawLoadingEventState(MessageLoadingEvent.LOADING_ADDITIONAL_RECENT_DATA))
                val result = repository.getRemoteLorlazaDataBeforeCurrentIndex(settings)
                // The finished event goes out before the result is written locally, so a receiver
                // can see it before the new data is stored.
                channel.send(RawMessagesState.RawLoadingEventState(MessageLoadingEvent.LOADED_ADDITIONAL_RECENT_DATA))
                // False here and true in the initial load are the only difference between the
                // local writes of a paging fetch and the initial one.
                repository.populateLocalHomeDataWithResult(false, result)
            }
        } else if(swipedOldPage) {
            channel.launch(Dispatchers.IO){
                channel.send(RawMessagesState.RawLoadingEventState(MessageLoadingEvent.LOADING_ADDITIONAL_OLD_DATA))
                val result = repository.getRemoteLorlazaDataAfterIndex(settings)
                channel.send(RawMessagesState.RawLoadingEventState(MessageLoadingEvent.LOADED_ADDITIONAL_OLD_DATA))
                repository.populateLocalHomeDataWithResult(false, result)
            }
        }
    }

    override fun onInitialLoaded() {
        if(initialLoadPending) {
            // The flag is cleared before the coroutine starts, so a repeat call is skipped even
            // while the first fetch is still running.
            initialLoadPending = false
            channel.launch(Dispatchers.IO) {
                channel.send(RawMessagesState.RawLoadingEventState(MessageLoadingEvent.UPDATING_INITIAL_DATA))
                val result = repository.remoteDataStore.getMessagesAtIndex(25)
                channel.send(RawMessagesState.RawLoadingEventState(MessageLoadingEvent.UPDATED_INITIAL_DATA))
                repository.populateLocalHomeDataWithResult(true, result)
            }
        }
    }
}
