package com.pelnono.network.apirepresentation

import app.core.common.util.coupon.CouponUtils
import app.sponsored.remote.dto.Merchant

/**
 * extractedDescription is derived from headerDescription through CouponUtils. The other fields
 * copy across, with id becoming identifier.
 */
internal fun MerchantApiRepresentation.toData(): Merchant = Merchant(
    identifier = this.id,
    name = this.name,
    headerDescription = this.headerDescription,
    extractedDescription = CouponUtils.extractDescription(headerDescription),
    urlName = this.urlName,
    pepperUrl = this.pepperUrl,
    merchantExternalUrl = this.externalUrl,
    iconDetailUrl = this.iconDetailUrl,
    iconListUrl = this.iconListUrl,
    heroBannerSmartphoneUrl = this.heroBannerSmartphoneUrl,
    heroBannerTabletUrl = this.heroBannerTabletUrl
)
