package app.model

import androidx.annotation.DrawableRes

/**
 * Base class of menu items.
 */
sealed class MenuItem : ClickableItem {


    /* NESTED DATA */
    /* ----------- */

    /**
     * Menu item displayed as a list element.
     */
    data class List(
        override val label: Text,
        override val icon: IconDisplayModel? = null,
        override val isEnabled: Boolean = true,
    ) : MenuItem(), ListItemModel {

        /** @see ClickableItem.onClicked */
        override val onClicked: (() -> Unit)? = null

    }// End of class.


    /**
     * Regular menu item with a click callback.
     */
    data class Regular(
        override val label: Text,
        /** @see ClickableItem.onClicked */
        override val onClicked: () -> Unit,
        override val isEnabled: Boolean = true,
        override val icon: IconDisplayModel? = null,
    ) : MenuItem()


    /**
     * All the data required to display an optional icon next to a menu item.
     *
     * @param resId Reference to the drawable resource of the icon.
     * @param gravity Position of the icon compared to the item label. Defaults to [Gravity.START].
     */
    data class IconDisplayModel(@DrawableRes val resId: Int, val gravity: Gravity = Gravity.START) {

        /**
         * Position of an icon compared to the item label.
         */
        enum class Gravity { START, END }

    }// End of class.


    /* STATE */
    /* ----- */

    /** Optional icon displayed next to the label. */
    abstract val icon: IconDisplayModel?

    /** Label displayed as a text. */
    abstract val label: Text

}// End of class.
