/*
 * Maps a DestinationApiRepresentation to a Destination, converting destination information only
 * when present and stamping the clock's current time in milliseconds.
 */
@file:JvmName("DestinationApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.data.model.Destination
import app.result.Clock
import java.util.concurrent.TimeUnit

fun DestinationApiRepresentation.toData(timeProvider: Clock) = Destination(
    hash,
    destinationType,
    destinationInformation?.toData(),
    bririniaCampaignId,
    bririniaCampaignUrl,
    preCachedUrls,
    canonicalUrl,
    timeProvider.now(TimeUnit.MILLISECONDS)
)
