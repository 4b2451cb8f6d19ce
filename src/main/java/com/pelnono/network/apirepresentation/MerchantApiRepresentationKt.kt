/*
 * Converts the network merchant into the app's Merchant model. Every field is copied one to one,
 * and a single-line description is added, derived from headerDescription.
 */
package com.pelnono.network.apirepresentation

import app.common.coroutine.CoroutineUtils
import app.sponsored.remote.dto.Merchant

/**
 * When toDisplayText returns null, an empty string is used instead, so singleLineDescription is
 * never null.
 */
internal fun MerchantApiRepresentation.toData(): Merchant = Merchant(
    id = this.id,
    name = this.name,
    description = this.headerDescription,
    singleLineDescription = CoroutineUtils.toDisplayText(headerDescription) ?: "",
    urlName = this.urlName,
    pepperUrl = this.pepperUrl,
    externalUrl = this.externalUrl,
    iconDetailUrl = this.iconDetailUrl,
    iconListUrl = this.iconListUrl,
    heroBannerSmartphoneUrl = this.heroBannerSmartphoneUrl,
    heroBannerTabletUrl = this.heroBannerTabletUrl
)
