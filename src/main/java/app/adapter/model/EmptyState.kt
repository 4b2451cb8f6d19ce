/*
 * Models what an empty list can show: an error, no content, loading, or a fully custom state, each
 * with an image, a title and an optional subtitle and button. Every state shares
 * RecyclerView.NO_ID as its id, so states are told apart by value. isEqualTo falls through to
 * equals, which ErrorState, NoContentState and CustomState compare field by field, while
 * LoadingState, a single object, compares by identity. ErrorState and NoContentState supply a
 * default image and title, while CustomState requires both.
 */
package app.adapter.model

import androidx.recyclerview.widget.RecyclerView
import app.R
import app.model.Icon
import app.model.ImageResource
import app.model.MenuItem
import app.model.StringResource
import app.model.Text

/**
 * Base class for different types of empty views
 */
sealed class EmptyState : DisplayModel {

    /**
     * NO_ID is -1 for every state, so the id alone cannot tell two empty states apart.
     */
    override val id: Long = RecyclerView.NO_ID

    override fun isEqualTo(other: Any?): Boolean = this == other

    /**
     * Image to show in the center of the view
     */
    abstract val image: Icon

    /**
     * Title message to display
     */
    abstract val title: Text

    /**
     * Subtitle message to display below title
     */
    open val subtitle: Text? = null

    /**
     * Button to display below subtitle
     */
    open val button: MenuItem? = null

    /**
     * Error state empty view
     */
    class ErrorState(
            override val image: Icon = ImageResource(R.drawable.ic_emptyview_embarrassed),
            override val title: Text = StringResource(R.string.empty_title_error),
            override val subtitle: Text? = null,
            override val button: MenuItem? = null
    ) : EmptyState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only another ErrorState matches, so a NoContentState with identical fields is still
            // unequal, and switching from one kind to the other counts as a change.
            if (other !is ErrorState) return false
            if (image != other.image) return false
            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (button != other.button) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the four fields with the multiplier 31 and counts a null subtitle or button as
            // 0. For example, with both null the result is 31 * (31 * (31 * image hash + title
            // hash)), which keeps equal states at equal hashes.
            var result = image.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            result = 31 * result + (button?.hashCode() ?: 0)
            return result
        }

        /**
         * The label here reads Error, while NoContentState prints Empty and CustomState prints
         * Custom, so the printed text shows which kind of state it is.
         */
        override fun toString() =
                "Error(image=$image, title=$title, subtitle=$subtitle, button=$button)"
    }

    /**
     * No content empty view
     */
    class NoContentState(
            override val image: Icon = ImageResource(R.drawable.ic_emptyview_no_content),
            override val title: Text = StringResource(R.string.empty_title_no_content_whoops),
            override val subtitle: Text? = null,
            override val button: MenuItem? = null
    ) : EmptyState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NoContentState) return false
            if (image != other.image) return false
            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (button != other.button) return false

            return true
        }

        override fun hashCode(): Int {
            var result = image.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            result = 31 * result + (button?.hashCode() ?: 0)
            return result
        }

        override fun toString() =
                "Empty(image=$image, title=$title, subtitle=$subtitle, button=$button)"
    }

    /**
     * Loading empty view
     */
    object LoadingState : EmptyState() {

        /**
         * Fixed resources with no subtitle or button, since the base defaults apply; as a single
         * object it is equal only to itself.
         */
        override val image: Icon = ImageResource(R.drawable.ic_emptyview_loading)
        override val title: Text = StringResource(R.string.empty_title_loading)
    }

    /**
     * Custom empty view where everything must be specified
     */
    class CustomState (
            override val image: Icon,
            override val title: Text,
            override val subtitle: Text? = null,
            override val button: MenuItem? = null
    ) : EmptyState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomState) return false
            if (image != other.image) return false
            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (button != other.button) return false

            return true
        }

        override fun hashCode(): Int {
            var result = image.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            result = 31 * result + (button?.hashCode() ?: 0)
            return result
        }

        override fun toString() =
                "Custom(image=$image, title=$title, subtitle=$subtitle, button=$button)"
    }
}
