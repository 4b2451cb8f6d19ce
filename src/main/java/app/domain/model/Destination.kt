/*
 * Describes a target to open: a required hash and type, optional details, campaign id and URL,
 * pre-cached URLs and a canonical URL. Equality and hashing are written by hand so that the array
 * is compared by content and the campaign fields are ignored.
 */
package app.domain.model

import java.util.Arrays

class Destination (
    val hash: String,
    val destinationType: String,
    val destinationInformation: DestinationInformation?,
    val bririniaCampaignId: String?,
    val bririniaCampaignUrl: String?,
    val preCachedUrls: Array<String>?,
    val canonicalUrl: String?,
) {

    /**
     * bririniaCampaignId and bririniaCampaignUrl are not compared, so destinations differing
     * only there are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The class check above makes this smart cast safe, so the fields below can be read from
        // other directly.
        other as Destination

        if (hash != other.hash) return false
        if (destinationType != other.destinationType) return false
        // DestinationInformation is a data class, so this compares it field by field.
        if (destinationInformation != other.destinationInformation) return false
        // Arrays use identity for ==, so contentEquals compares the elements. A null array equals
        // only another null array.
        if (preCachedUrls != null) {
            if (other.preCachedUrls == null) return false
            if (!preCachedUrls.contentEquals(other.preCachedUrls)) return false
        } else if (other.preCachedUrls != null) return false
        if (canonicalUrl != other.canonicalUrl) return false

        return true
    }

    /**
     * Uses exactly the fields that equals compares, so equal destinations hash alike. With only
     * hash h and type t set, the result is 31³·(31h + t).
     */
    override fun hashCode(): Int {
        var result = hash.hashCode()
        result = 31 * result + destinationType.hashCode()
        result = 31 * result + (destinationInformation?.hashCode() ?: 0)
        result = 31 * result + (preCachedUrls?.contentHashCode() ?: 0)
        result = 31 * result + (canonicalUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Arrays.toString prints the array's elements, or "null" when the array is absent.
        return "Destination(hash=$hash, destinationType=$destinationType, " +
                "destinationInformation=$destinationInformation, bririniaCampaignId=$bririniaCampaignId, " +
                "bririniaCampaignUrl=$bririniaCampaignUrl, preCachedUrls=${Arrays.toString(preCachedUrls)}, " +
                "canonicalUrl=$canonicalUrl)"
    }

    companion object

}
