package app.teldelor.state

/**
 * Bottom button label settings plus a loading flag.
 */
data class MssuBottomButtonState(
    val mssuSubmitLabel: MssuSubmitLabel,
    val loading: Boolean
)
