package app.navigation.adapter

import app.navigation.adapter.OnBindItemListener.BoundaryCallbacks as PrefetchPolicy
import app.navigation.adapter.OnBindItemListener.BoundItemPosition as ScrollState

/**
 * A basic [PrefetchPolicy] which triggers requests when specific thresholds have been reached.
 *
 * @property threshold The point, measured in items, at which prefetches should be triggered.
 * @property hysteresis Whether or not policies should attempt to avoid re-dispatching the same
 * prefetch requests over and over when the scroll/size remains in the same place.
 */
class ThresholdPolicy(
        private val threshold: Int = 10,
        private val hysteresis: Boolean = true
) : PrefetchPolicy {
    /**
     * Shared by both directions. Starting at 0 means no start-boundary load fires with hysteresis
     * until an end load has moved it forward.
     */
    private var lastLoadIndex: Int = 0

    override suspend fun onEndBoundaryReached(state: ScrollState): Boolean {
        // With itemCount 50 and threshold 10 this is 40, so position 41 triggers. lastLoadIndex
        // then becomes 40, and the next end load needs position above 50.
        val forwardPoint = state.itemCount - threshold

        return if (hysteresis) {
            // Only trigger loads once when reaching forward threshold, trigger again after passing
            // the matching threshold in reverse.
            if (state.position > forwardPoint && state.position > lastLoadIndex + threshold) {
                lastLoadIndex = forwardPoint
                true
            } else {
                false
            }
        } else {
            state.position > forwardPoint
        }
    }

    override suspend fun onStartBoundaryReached(state: ScrollState): Boolean {
        return if (hysteresis) {
            // Only allow loads when close to start and after loading has started at the end.
            if (state.position < threshold && state.position < lastLoadIndex - threshold) {
                // Resetting to 0 lets the next end load fire once position passes threshold.
                lastLoadIndex = 0
                true
            } else {
                false
            }
        } else {
            state.position < threshold
        }
    }
}
