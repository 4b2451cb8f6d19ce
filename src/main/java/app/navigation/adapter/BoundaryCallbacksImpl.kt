package app.navigation.adapter

import app.navigation.adapter.OnBindItemListener.BoundItemPosition
import app.navigation.adapter.OnBindItemListener.BoundaryCallbacks

/**
 * Reports an end of the list once the adapter binds an item within [PREFETCH_DISTANCE] items of it,
 * so the next page is asked for before the user reaches the last row.
 */
class BoundaryCallbacksImpl : BoundaryCallbacks {

    override suspend fun onEndBoundaryReached(boundItemPosition: BoundItemPosition): Boolean =
        boundItemPosition.position >= boundItemPosition.itemCount - 1 - PREFETCH_DISTANCE

    override suspend fun onStartBoundaryReached(boundItemPosition: BoundItemPosition): Boolean =
        boundItemPosition.position <= PREFETCH_DISTANCE

    companion object {
        const val PREFETCH_DISTANCE = 5
    }
}
