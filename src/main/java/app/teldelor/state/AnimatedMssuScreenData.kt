package app.teldelor.state

/**
 * Bundles a screen with its transition and toolbar back-button state.
 */
data class AnimatedMssuScreenData(
    val mssuScreenData: MssuScreenData,
    val mssuAnimationType: MssuAnimationType,
    val mssuToolbarBackButtonEnabled: Boolean
)
