/*
 * Holds a submit label together with its loading flag.
 */
package app.teldelor.state

data class MssuBottomButtonState(
    val submitLabel: MssuSubmitLabel,
    val loading: Boolean
)
