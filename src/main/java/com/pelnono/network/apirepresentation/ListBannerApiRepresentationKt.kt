/*
 * Checks API banners and maps them to the data-layer ListBanner. isValid accepts a banner when its
 * position is positive and it passes one of the three display-type checks, or when its display
 * type is unknown. The list form of toData drops unknown display types before mapping the rest, so
 * validation lets those banners through while conversion removes them. The single toData makes
 * position zero-based, turns second timestamps into milliseconds, parses color strings and
 * converts destinations with the given Clock.
 */
@file:JvmName("ListBannerApiRepresentationKt")

package com.pelnono.network.apirepresentation

import android.graphics.Color
import app.listbanner.data.ListBanner as ListBannerData
import app.listbanner.domain.ListBanner
import app.result.Clock
import java.util.concurrent.TimeUnit

/**
 * Returns true for an empty list. One banner failing isValid rejects the whole list.
 */
fun Iterable<ListBannerApiRepresentation>.isValid(): Boolean {
    return this.all { it.isValid() }
}

fun ListBannerApiRepresentation.isValid(): Boolean {
    val isValidPosition = position > 0
    val listBannerIsValid = isValidIconAndTitle() || isValidRegular() || isValidGam()
    val hasUnknownDisplayType = isUnknownDisplayType()

    // An unknown type returns true regardless of position: position 0 with an unknown type gives
    // (false && ...) || true, which is true.
    return (isValidPosition && listBannerIsValid) || hasUnknownDisplayType
}

fun Iterable<ListBannerApiRepresentation>.toData(timeProvider: Clock): List<ListBannerData> {
    return this.filter {
        !it.isUnknownDisplayType()
    }.map {
        it.toData(timeProvider)
    }
}

fun ListBannerApiRepresentation.toData(timeProvider: Clock): ListBannerData {
    // API position 1 becomes index 0. isValid requires a position above 0, so a validated banner
    // never maps below 0.
    val position = position - 1 // convert to a zero-based index
    val canBeHidden = canBeHidden
    // Converts seconds to milliseconds, so 90 becomes 90000; null stays null.
    val startTime = startTime?.let { TimeUnit.SECONDS.toMillis(1) * it }
    val stopTime = stopTime?.let { TimeUnit.SECONDS.toMillis(1) * it }
    val analyticsIdentifier = analyticsIdentifier
    val bannerId = banner.id
    val bannerDestination = banner.destination?.toData(timeProvider)
    val bannerDisplayType = ListBanner.DisplayType.fromValue(banner.displayType)
    val bannerDIBackgroundImageSmartphoneUrl = banner.displayInformation.backgroundImageSmartphoneUrl
    val bannerDIBackgroundImageTabletUrl = banner.displayInformation.backgroundImageTabletUrl
    val bannerDIForegroundImageSmartphoneUrl = banner.displayInformation.foregroundImageSmartphoneUrl
    val bannerDIForegroundImageTabletUrl = banner.displayInformation.foregroundImageTabletUrl
    val bannerDIIconUrl = banner.displayInformation.iconUrl
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
    // "#12". Validation only checks these color strings for null.
    val bannerDIBackgroundColor = banner.displayInformation.backgroundColor?.let { Color.parseColor(it) }
    val bannerDITitle = banner.displayInformation.title
    val bannerDITextColor = banner.displayInformation.titleColor?.let { Color.parseColor(it) }
    // The countdown date is also given in seconds and scaled the same way as the start and stop
    // times.
    val bannerDICountdownDate = banner.displayInformation.countdownDate?.let { TimeUnit.SECONDS.toMillis(1) * it }
    val frequency = banner.displayInformation.frequency
    val adUnitId = banner.displayInformation.adUnitId
    val nativeAdFormatId = banner.displayInformation.nativeAdFormatId
    val customTargetingValues = banner.displayInformation.customTargetingValues
    // The information button destination is converted with the same Clock as the banner
    // destination.
    val bannerDIInformationButtonDestination = banner.displayInformation.informationButtonDestination?.toData(timeProvider)

    val bannerDisplayInformation = ListBannerData.Banner.DisplayInformation(
        bannerDIBackgroundImageSmartphoneUrl,
        bannerDIBackgroundImageTabletUrl,
        bannerDIForegroundImageSmartphoneUrl,
        bannerDIForegroundImageTabletUrl,
        bannerDIIconUrl,
        bannerDIBackgroundColor,
        bannerDITitle,
        bannerDITextColor,
        bannerDICountdownDate,
        frequency,
        adUnitId,
        nativeAdFormatId,
        customTargetingValues,
        bannerDIInformationButtonDestination
    )

    val listBannerBanner = ListBannerData.Banner(bannerId, bannerDestination, bannerDisplayType, bannerDisplayInformation)

    // The arguments are positional, so their order must match the ListBannerData constructor.
    return ListBannerData(position, canBeHidden, startTime, stopTime, analyticsIdentifier, listBannerBanner)
}
