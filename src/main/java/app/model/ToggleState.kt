package app.model

sealed class ToggleState : ClickableItem {
    data class List(override val isEnabled: Boolean = false) : ToggleState(),
        ListItemModel {
        /**
         * Items of this state never react to clicks, so onClick is always null.
         */
        override val onClicked: (() -> Unit)?
            get() = null
    }
}
