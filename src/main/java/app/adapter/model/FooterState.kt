package app.adapter.model

import app.R
import app.model.StringResource
import app.model.Text
import app.model.ToggleState

/**
 * Footer state for binding a footer view
 */
sealed class FooterState : DisplayModel {

    /**
     * Resource that represents the state
     */
    abstract val text: Text

    /**
     * Style that represents the state
     */
    abstract val style: ToggleState

    /**
     * All footer states share this id, so a switch between states keeps the same id. Only
     * isEqualTo tells them apart.
     */
    override val id: Long = -3L

    override fun isEqualTo(other: Any?): Boolean {
        // The states are objects without their own equals, so this is identity. Two different
        // footer states are never equal.
        return this == other
    }

    /**
     * Loading state for a footer view
     */
    object LoadingFooterState : FooterState() {

        override val text: Text = StringResource(R.string.footer_text_loading)

        /**
         * Unlike the error and refresh states, loading is enabled but not clickable.
         */
        override val style: ToggleState = ToggleState.Enabled(isClickable = false)
    }

    /**
     * Error state for a footer view
     */
    object ErrorFooterState : FooterState() {

        override val text: Text = StringResource(R.string.footer_text_error)

        override val style: ToggleState = ToggleState.Enabled()

    }

    /**
     * Pull to refresh state for a footer view
     */
    object RefreshFooterState : FooterState() {

        override val text: Text = StringResource(R.string.footer_text_refresh)

        override val style: ToggleState = ToggleState.Enabled()
    }
}
