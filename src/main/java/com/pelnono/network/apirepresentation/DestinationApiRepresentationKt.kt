@file:JvmName("DestinationApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.core.data.api.util.currentTime
import app.core.model.destination.Destination
import app.core.time.TimeProvider

/**
 * The timestamp comes from timeProvider at conversion time, not from the payload.
 */
fun DestinationApiRepresentation.toData(timeProvider: TimeProvider) = Destination(
    hash,
    destinationType,
    destinationInformation?.toData(),
    bririniaCampaignId,
    bririniaCampaignUrl,
    preCachedUrls,
    canonicalUrl,
    timeProvider.currentTime()
)
