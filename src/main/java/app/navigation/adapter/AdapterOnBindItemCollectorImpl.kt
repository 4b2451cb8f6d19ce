/*
 * Turns adapter bind callbacks into list-boundary signals. onBindItem hands each position to a
 * channel, and a collector started at construction checks it against the end and start callbacks
 * on Dispatchers.Default. A hit invokes onListBoundReached with the matching SortDirection.
 */
package app.navigation.adapter

import app.domain.model.SortDirection
import app.navigation.adapter.OnBindItemListener.BoundItemPosition
import app.navigation.adapter.OnBindItemListener.BoundaryCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class AdapterOnBindItemCollectorImpl(
    val coroutineScope: CoroutineScope,
    val onBoundariesReached: BoundaryCallbacks,
    val onListBoundReached: (SortDirection) -> Unit
) : OnBindItemListener {

    /**
     * This is a rendezvous channel. The buffer() in init lets sends finish without waiting for
     * each boundary check.
     */
    val boundItemChannel = Channel<BoundItemPosition>()

    init {
        // Started in init so a receiver exists before the first onBindItem send.
        coroutineScope.launch(Dispatchers.Default) {
            boundItemChannel
                .receiveAsFlow()
                .buffer()
                .collect(::onBoundItemPositionCollected)
        }
    }

    override fun onBindItem(position: Int, itemCount: Int) {
        // Main.immediate starts the send without a dispatch when the caller is already on the main
        // thread.
        coroutineScope.launch(Dispatchers.Main.immediate) {
            boundItemChannel.send(BoundItemPosition(position, itemCount))
        }
    }

    /**
     * Both checks run for every position, so a single bind can report END and then START if both
     * callbacks return true, for example on a very short list.
     */
    suspend fun onBoundItemPositionCollected(boundItemPosition: BoundItemPosition) {
        if (onBoundariesReached.onEndBoundaryReached(boundItemPosition)) {
            onListBoundReached(SortDirection.END)
        }
        if (onBoundariesReached.onStartBoundaryReached(boundItemPosition)) {
            onListBoundReached(SortDirection.START)
        }
    }
}
