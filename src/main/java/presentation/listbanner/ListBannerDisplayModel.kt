/*
 * Holds the display models for list banners. A sealed base has two variants, Regular and
 * IconAndTitle, and each one carries a DataHolder with the banner's hash, analytics identifier and
 * destination. The base isEqualTo simply uses equals. Both variants override it to compare content
 * without the DataHolder, so two banners that differ only in DataHolder count as the same content
 * even though their data-class equals differs.
 */
package presentation.listbanner

import app.adapter.model.DisplayModel
import app.model.DateDisplayModel
import app.model.ImageUrl
import app.model.Text
import com.pelnono.presentation.model.Destination

sealed class ListBannerDisplayModel : DisplayModel {

    /**
     * This is the default for subclasses that don't override it; for a data class, == also
     * compares the dataHolder.
     */
    override fun isEqualTo(other: Any?) = this == other

    /**
     * This is a plain class with hand-written value equality; equals and hashCode both cover all
     * three fields, including the mutable hash and analyticsIdentifier.
     */
    class DataHolder(
        var hash: String,
        var analyticsIdentifier: String?,
        val destination: Destination
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DataHolder) return false
            if (hash != other.hash) return false
            if (analyticsIdentifier != other.analyticsIdentifier) return false
            if (destination != other.destination) return false
            return true
        }

        /**
         * The fields are combined with the usual 31 multiplier, and a null analyticsIdentifier
         * contributes 0; for hash codes h and d the result is 31 * (31 * h + 0) + d.
         */
        override fun hashCode(): Int {
            var result = hash.hashCode()
            result = 31 * result + (analyticsIdentifier?.hashCode() ?: 0)
            result = 31 * result + destination.hashCode()
            return result
        }

        override fun toString(): String {
            return "DataHolder(hash=$hash, analyticsIdentifier=$analyticsIdentifier, destination=$destination)"
        }
    }

    /**
     * The generated equals includes dataHolder; the isEqualTo below does not.
     */
    data class Regular(
        override val id: Long,
        val dataHolder: DataHolder,
        val canBeHidden: Boolean,
        val backgroundImageSmartphoneUrl: ImageUrl,
        val backgroundImageTabletUrl: ImageUrl,
        val foregroundImageSmartphoneUrl: ImageUrl?,
        val foregroundImageTabletUrl: ImageUrl?
    ) : ListBannerDisplayModel() {

        // Content comparison; the dataHolder is left out.
        override fun isEqualTo(other: Any?): Boolean {
            if (this === other) return true
            // The exact-class check rejects null and IconAndTitle instances, so the cast on the
            // next line cannot fail.
            if (javaClass != other?.javaClass) return false
            other as Regular
            if (id != other.id) return false
            if (canBeHidden != other.canBeHidden) return false
            if (backgroundImageSmartphoneUrl != other.backgroundImageSmartphoneUrl) return false
            if (backgroundImageTabletUrl != other.backgroundImageTabletUrl) return false
            if (foregroundImageSmartphoneUrl != other.foregroundImageSmartphoneUrl) return false
            // The foreground URLs are nullable; two nulls compare equal.
            return foregroundImageTabletUrl == other.foregroundImageTabletUrl
        }
    }

    /**
     * The generated equals includes dataHolder, while isEqualTo below leaves it out.
     */
    data class IconAndTitle(
        override val id: Long,
        val dataHolder: DataHolder,
        val backgroundImageSmartphoneUrl: ImageUrl,
        val backgroundImageTabletUrl: ImageUrl,
        val iconUrl: ImageUrl,
        val title: Text,
        val countdownDate: DateDisplayModel?
    ) : ListBannerDisplayModel() {

        // Content comparison; the dataHolder is left out.
        override fun isEqualTo(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as IconAndTitle
            if (id != other.id) return false
            if (backgroundImageSmartphoneUrl != other.backgroundImageSmartphoneUrl) return false
            if (backgroundImageTabletUrl != other.backgroundImageTabletUrl) return false
            if (iconUrl != other.iconUrl) return false
            if (title != other.title) return false
            // A countdownDate of null matches only another null.
            return countdownDate == other.countdownDate
        }
    }
}
