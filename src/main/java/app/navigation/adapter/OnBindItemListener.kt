/*
 * Bind-time callback contract, plus the position value and the suspending end and start boundary
 * checks that AdapterOnBindItemCollectorImpl consumes.
 */
package app.navigation.adapter

interface OnBindItemListener {
    fun onBindItem(position: Int, itemCount: Int)

    data class BoundItemPosition(val position: Int, val itemCount: Int)

    interface BoundaryCallbacks {
        suspend fun onEndBoundaryReached(boundItemPosition: BoundItemPosition): Boolean
        suspend fun onStartBoundaryReached(boundItemPosition: BoundItemPosition): Boolean
    }

    class BoundaryCallbacksHolder(val onBoundariesReached: BoundaryCallbacks)
}
