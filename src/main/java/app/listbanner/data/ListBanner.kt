/*
 * Holds list banners as the local store supplies them. Placement, hiding and scheduling fields
 * wrap one Banner, and most of the banner's display fields are nullable at this level.
 */
package app.listbanner.data

import app.data.model.Destination2
import app.listbanner.domain.ListBanner.DisplayType

data class ListBanner(
    val position: Int,
    val canBeHidden: Boolean,
    val startTimeInMilliseconds: Long?,
    val stopTimeInMilliseconds: Long?,
    val analyticsIdentifier: String?,
    val banner: Banner
) {

    data class Banner(
        val hash: String,
        val destination: Destination2?,
        val displayType: DisplayType,
        val displayInformation: DisplayInformation
    ) {

        /**
         * Which of these must be set depends on displayType: the repository conversion throws when
         * a field it needs for that type is null.
         */
        data class DisplayInformation(
            val backgroundImageSmartphoneUrl: String?,
            val backgroundImageTabletUrl: String?,
            val foregroundImageSmartphoneUrl: String?,
            val foregroundImageTabletUrl: String?,
            val iconUrl: String?,
            val backgroundColor: Int?,
            val title: String?,
            val titleColor: Int?,
            val countdownDateInMilliseconds: Long?,
            val frequency: Int?,
            val adUnitId: String?,
            val nativeAdFormatId: String?,
            val customTargetingValues: String?,
            val informationButtonDestination: Destination2?
        )
    }
}
