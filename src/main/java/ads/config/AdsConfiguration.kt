/*
 * Ad settings are either in-list ads with a frequency and a personalisation flag, or fully
 * disabled.
 */
package ads.config

sealed class AdsConfiguration {
    data class AdsInListConfiguration(
        val adsFrequency: Int,
        val arePersonalisedAdsEnabled: Boolean
    ) : AdsConfiguration()

    object Disabled : AdsConfiguration()
}
