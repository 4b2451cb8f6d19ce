package app.sponsored.remote.dto

/**
 * Represents a merchant.
 *
 * @property id Unique identifier for the merchant.
 * @property name Name of the merchant.
 * @property description Description of the merchant.
 * @property singleLineDescription Short description in a single line.
 * @property urlName URL-friendly name of the merchant.
 * @property pepperUrl URL for the merchant on the platform.
 * @property externalUrl URL for the merchant's external website.
 * @property iconDetailUrl URL for the detailed icon image.
 * @property iconListUrl URL for the icon shown in lists.
 * @property heroBannerSmartphoneUrl URL for the hero banner image on smartphones.
 * @property heroBannerTabletUrl URL for the hero banner image on tablets.
 */
data class Merchant(
    val id: Long,
    val name: String,
    val description: String,
    val singleLineDescription: String,
    val urlName: String,
    val pepperUrl: String?,
    val externalUrl: String?,
    val iconDetailUrl: String?,
    val iconListUrl: String?,
    val heroBannerSmartphoneUrl: String?,
    val heroBannerTabletUrl: String?
)
