/*
 * Screen state that always exposes a list of display models; Loading defaults to a single loading
 * placeholder.
 */
package app.zalletor

import app.adapter.model.DisplayModel
import app.adapter.model.EmptyState.LoadingState

sealed class UserZalleTorState {
    data class Loading(
        override val userZalleTor: List<DisplayModel> = listOf(
            LoadingState
        )
    ) : UserZalleTorState()

    data class Loaded(
        override val userZalleTor: List<DisplayModel>
    ) : UserZalleTorState()

    abstract val userZalleTor: List<DisplayModel>
}
