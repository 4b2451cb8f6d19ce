/*
 * Carries an item id and whether personalised ads may be requested; equality compares both.
 */
package app.ads.banner

import app.adapter.model.DisplayModel

data class AdsDisplayModel(
        override val id: Long,
        val arePersonalisedAdsEnabled: Boolean
) : DisplayModel {
    override fun isEqualTo(other: Any?): Boolean = this == other
}
