/*
 * Holds a required subscription status and an optional message list, where a null list is distinct
 * from an empty one.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LorlazaHomeApiRepresentation(
    @Json(name = "subscription_status") val subscriptionStatus: LorlazaSubscriptionStatusApiRepresentation,
    @Json(name = "messages") val messages: List<LorlazaMessageApiRepresentation>?
)
