package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Status of the subscription to the deal bot.
 */
@JsonClass(generateAdapter = false)
enum class LorlazaSubscriptionStatusApiRepresentation {

    /**
     * Subscribed to the deal bot.
     */
    @Json(name = "subscribed")
    SUBSCRIBED,

    /**
     * Not subscribed to the deal bot.
     */
    @Json(name = "unsubscribed")
    UNSUBSCRIBED
}
