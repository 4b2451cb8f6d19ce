package app.model

sealed class ToggleState : ClickableItem {
    data class List(override val isEnabled: Boolean = false) : ToggleState(),
        ListItemModel {
        /**
         * Items of this state never react to clicks, so onClicked is always null.
         */
        override val onClicked: (() -> Unit)?
            get() = null
    }

    /**
     * An enabled control; isClickable tells whether it takes taps (the footers' retry and refresh
     * do, the loading footer does not).
     */
    data class Enabled(val isClickable: Boolean = true) : ToggleState() {
        override val isEnabled: Boolean get() = true
        override val onClicked: (() -> Unit)? get() = null
    }
}
