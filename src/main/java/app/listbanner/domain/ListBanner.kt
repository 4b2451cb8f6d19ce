/*
 * Models list banners as a sealed hierarchy: every banner has a hash, position, hideable flag and
 * optional analytics identifier, and each subtype adds its destination, colors and image URLs.
 */
package app.listbanner.domain

import app.domain.model.Destination2

/**
 * A banner displayed in a list.
 */
sealed class ListBanner {

    /**
     * Identifies the banner; the repository looks up a single banner by this hash.
     */
    abstract val hash: String
    abstract val position: Int
    abstract val canBeHidden: Boolean

    /** Identifier of the banner used for analytics */
    abstract val analyticsIdentifier: String?

    enum class DisplayType(val value: String) {
        /**
         * Regular display:
         * - Image background
         * - Image foreground
         */
        REGULAR("regular"),
        /**
         * Icon and title display:
         * - Title
         * - Image background
         * - Image icon
         * - Countdown optional
         */
        ICON_AND_TITLE("icon_and_title"),
        /**
         * GAM display
         */
        GAM("gam");

        companion object {
            /**
             * Returns the constant whose value matches exactly, so fromValue("gam") gives GAM,
             * while an unknown or differently cased string such as "Gam" makes first throw
             * NoSuchElementException.
             */
            fun fromValue(value: String) =
                values().first { it.value == value }
        }
    }

    /**
     * Background image URLs are required for both smartphone and tablet, while the foreground URLs
     * and background color may be null.
     */
    data class Regular(
            override val hash: String,
            override val position: Int,
            override val canBeHidden: Boolean,
            override val analyticsIdentifier: String?,

            val destination: Destination2,
            val backgroundColor: Int?,

            val backgroundImageSmartphoneUrl: String,
            val backgroundImageTabletUrl: String,
            val foregroundImageSmartphoneUrl: String?,
            val foregroundImageTabletUrl: String?
    ) : ListBanner()

    /**
     * Unlike Regular, the background color is required; a null countdown means no countdown is
     * shown.
     */
    data class IconAndTitle(
            override val hash: String,
            override val position: Int,
            override val canBeHidden: Boolean,
            override val analyticsIdentifier: String?,

            val destination: Destination2,
            val backgroundImageSmartphoneUrl: String,
            val backgroundImageTabletUrl: String,

            val iconUrl: String,
            val backgroundColor: Int,
            val title: String,
            val titleColor: Int,
            /**
             * Countdown date in milliseconds
             */
            val countdownDateInMilliseconds: Long?
    ) : ListBanner()
}
