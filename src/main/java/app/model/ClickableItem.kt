package app.model

/**
 * An item that can be clicked.
 */
interface ClickableItem {

    /** Enables interaction with that instance. */
    val isEnabled: Boolean

    /** Callback invoked when that item is clicked. */
    val onClicked: (() -> Unit)?

}// End of interface.
