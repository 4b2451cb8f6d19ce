/*
 * Holds one list banner as read from the API and decides, from its banner's display type string,
 * which fields that type requires. Each of the three validity checks returns false unless the
 * display type matches its own type, and then requires that type's fields to be non-null.
 * isUnknownDisplayType is true when the string matches none of the three. The GAM check also
 * parses the custom targeting string as a JSON object and logs any parse failure under TAG before
 * rejecting the banner.
 */
package com.pelnono.network.apirepresentation

import app.log.LogDispatcher
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.common.coroutine.CoroutineUtils
import app.listbanner.domain.ListBanner
import org.json.JSONException
import org.json.JSONObject

/**
 * Moshi reads and writes this class through ListBannerApiRepresentationJsonAdapter. position,
 * canBeHidden and banner must be present and non-null, while the other fields may be absent or
 * null.
 */
@JsonClass(generateAdapter = true)
data class ListBannerApiRepresentation(
    @Json(name = "position")
    val position: Int,

    @Json(name = "can_be_hidden")
    val canBeHidden: Boolean,

    @Json(name = "start_time")
    val startTime: Long?,

    @Json(name = "stop_time")
    val stopTime: Long?,

    @Json(name = "analytics_identifier")
    val analyticsIdentifier: String?,

    @Json(name = "banner")
    val banner: BannerApiRepresentation
) {
    /**
     * Compares against the raw values of the three known domain display types. A display type
     * matching none of them fails every validity check below, and the extension functions handle
     * it separately.
     */
    fun isUnknownDisplayType(): Boolean {
        return banner.displayType != ListBanner.DisplayType.ICON_AND_TITLE.value &&
                banner.displayType != ListBanner.DisplayType.REGULAR.value &&
                banner.displayType != ListBanner.DisplayType.GAM.value
    }

    fun isValidIconAndTitle(): Boolean {
        val hasIconAndTitleDisplayType = banner.displayType == ListBanner.DisplayType.ICON_AND_TITLE.value
        if (!hasIconAndTitleDisplayType) {
            return false
        }
        // Besides the type, destination and all six display fields checked here must be non-null.
        return hasIconAndTitleDisplayType &&
            banner.destination != null &&
            banner.displayInformation.backgroundImageSmartphoneUrl != null &&
            banner.displayInformation.backgroundImageTabletUrl != null &&
            banner.displayInformation.iconUrl != null &&
            banner.displayInformation.backgroundColor != null &&
            banner.displayInformation.title != null &&
            banner.displayInformation.titleColor != null
    }

    fun isValidRegular(): Boolean {
        val hasRegularDisplayType = banner.displayType == ListBanner.DisplayType.REGULAR.value
        if (!hasRegularDisplayType) {
            return false
        }
        return hasRegularDisplayType &&
            banner.destination != null &&
            banner.displayInformation.backgroundImageSmartphoneUrl != null &&
            banner.displayInformation.backgroundImageTabletUrl != null
    }

    fun isValidGam(): Boolean {
        val hasGamDisplayType = banner.displayType == ListBanner.DisplayType.GAM.value
        if (!hasGamDisplayType) {
            return false
        }

        // An absent targeting string counts as valid. A present one must parse as a JSON object,
        // so a JSON array such as "[1]" or plain text such as "a=b" fails and is logged.
        val isValidCustomTargetingValues = banner.displayInformation.customTargetingValues?.let { customTargetingValues ->
            try {
                JSONObject(customTargetingValues)
                true
            } catch (e: JSONException) {
                CoroutineUtils.logException(LogDispatcher.instance, TAG, e)
                false
            }
        } ?: true

        // A present frequency must be greater than 1: a frequency of 2 passes, while 1 or 0 fails.
        return hasGamDisplayType &&
            banner.displayInformation.adUnitId != null &&
            banner.displayInformation.nativeAdFormatId != null &&
            isValidCustomTargetingValues &&
            banner.displayInformation.title != null &&
            banner.displayInformation.informationButtonDestination != null &&
            // a missing frequency is accepted
            (banner.displayInformation.frequency?.let { it > 1 } ?: true)
    }

    companion object {
        /**
         * Simple class name, used as the log tag when the targeting JSON fails to parse.
         */
        val TAG: String = ListBannerApiRepresentation::class.java.simpleName
    }
}
