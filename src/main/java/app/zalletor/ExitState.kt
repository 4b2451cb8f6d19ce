/*
 * Closed set of states: three singletons, plus Exit, which carries a confirmation flag and a saved
 * flag.
 */
package app.zalletor

sealed class ExitState {
    object Idle : ExitState()
    object Saved : ExitState()
    object Dismissed : ExitState()
    data class Exit(
        val shouldAskForConfirmation: Boolean,
        val haveUserChoicesBeenSaved: Boolean
    ) : ExitState()
}
