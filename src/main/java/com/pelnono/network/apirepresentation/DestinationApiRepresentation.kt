/*
 * Holds a destination as read from JSON by Moshi, with snake_case keys mapped to properties, and
 * only hash and destinationType required to be non-null. A data class would compare and hash the
 * preCachedUrls array by identity, so equals and hashCode are written by hand. This lets two
 * values parsed from the same JSON match and work as map or set keys.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * API representation of a destination.
 */
@JsonClass(generateAdapter = true)
data class DestinationApiRepresentation(

    /**
     * Destination's hash.
     */
    @Json(name = "hash")
    val hash: String,

    /**
     * Type of destination.
     */
    @Json(name = "destination_type")
    val destinationType: String,

    /**
     * Extended information about the destination.
     */
    @Json(name = "destination_information")
    val destinationInformation: DestinationInformationApiRepresentation?,

    /**
     * BririNia campaign id.
     */
    @Json(name = "bririnia_campaign_id")
    val bririniaCampaignId: String?,

    /**
     * BririNia campaign URL.
     */
    @Json(name = "bririnia_campaign_url")
    val bririniaCampaignUrl: String?,

    /**
     * URLs that should be precached.
     */
    @Json(name = "pre_cached_urls")
    val preCachedUrls: Array<String>?,

    /**
     * Destination's canonical url.
     */
    @Json(name = "canonical_url")
    val canonicalUrl: String?

) {

    // The URL array is compared by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match rather than an instance check, so an instance of a subclass never
        // equals this one.
        if (javaClass != other?.javaClass) return false

        other as DestinationApiRepresentation

        if (hash != other.hash) return false
        if (destinationType != other.destinationType) return false
        if (destinationInformation != other.destinationInformation) return false
        if (bririniaCampaignId != other.bririniaCampaignId) return false
        if (bririniaCampaignUrl != other.bririniaCampaignUrl) return false
        // Two nulls match, and null never matches non-null. Two arrays match only with the same
        // elements in the same order, e.g. ["a","b"] equals ["a","b"] but not ["b","a"].
        if (preCachedUrls != null) {
            if (other.preCachedUrls == null) return false
            if (!preCachedUrls.contentEquals(other.preCachedUrls)) return false
        } else if (other.preCachedUrls != null) return false
        if (canonicalUrl != other.canonicalUrl) return false

        return true
    }

    /**
     * Must agree with equals: the array goes through contentHashCode, each null field adds 0, and
     * fields are folded in a fixed order with the multiplier 31.
     */
    override fun hashCode(): Int {
        var result = hash.hashCode()
        result = 31 * result + destinationType.hashCode()
        result = 31 * result + (destinationInformation?.hashCode() ?: 0)
        result = 31 * result + (bririniaCampaignId?.hashCode() ?: 0)
        result = 31 * result + (bririniaCampaignUrl?.hashCode() ?: 0)
        result = 31 * result + (preCachedUrls?.contentHashCode() ?: 0)
        result = 31 * result + (canonicalUrl?.hashCode() ?: 0)
        return result
    }
}
