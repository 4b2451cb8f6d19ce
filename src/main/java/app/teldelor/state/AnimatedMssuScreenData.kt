/*
 * Pairs screen data with its transition direction and toolbar back-button state.
 */
package app.teldelor.state

data class AnimatedMssuScreenData(
    val screenData: MssuScreenData,
    val animationType: TransitionDirection,
    val toolbarBackButtonEnabled: Boolean
)
