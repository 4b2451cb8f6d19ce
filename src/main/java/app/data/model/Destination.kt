/*
 * Represents a destination record with its type, optional details, campaign fields, URLs and a
 * sync timestamp, and defines value equality by hand. equals and hashCode cover the same eight
 * fields, so equal instances hash alike. The URL array is handled by its contents in equals,
 * hashCode and toString.
 */
package app.data.model

class Destination(
    val hash: String,
    val destinationType: String,
    val destinationInformation: DestinationInformation?,
    val bririniaCampaignId: String?,
    val bririniaCampaignUrl: String?,
    val preCachedUrls: Array<String>?,
    val canonicalUrl: String?,
    val syncDate: Long?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Destination

        // The nested destinationInformation is compared through DestinationInformation.equals,
        // which checks its fields one by one. syncDate counts too, so the same destination
        // carrying two different sync times is unequal.
        if (hash != other.hash) return false
        if (destinationType != other.destinationType) return false
        if (destinationInformation != other.destinationInformation) return false
        if (bririniaCampaignId != other.bririniaCampaignId) return false
        if (bririniaCampaignUrl != other.bririniaCampaignUrl) return false
        // Arrays compare by reference with !=, so this branch compares contents instead. Two nulls
        // are equal and one null is not; otherwise contentEquals decides element by element.
        if (preCachedUrls != null) {
            if (other.preCachedUrls == null) return false
            if (!preCachedUrls.contentEquals(other.preCachedUrls)) return false
        } else if (other.preCachedUrls != null) return false
        if (canonicalUrl != other.canonicalUrl) return false
        if (syncDate != other.syncDate) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses a 31-multiplier fold: the running total is multiplied by 31 and the next field's
        // hash is added, with a null field adding 0. The array uses contentHashCode so that it
        // agrees with equals.
        var result = hash.hashCode()
        result = 31 * result + destinationType.hashCode()
        result = 31 * result + (destinationInformation?.hashCode() ?: 0)
        result = 31 * result + (bririniaCampaignId?.hashCode() ?: 0)
        result = 31 * result + (bririniaCampaignUrl?.hashCode() ?: 0)
        result = 31 * result + (preCachedUrls?.contentHashCode() ?: 0)
        result = 31 * result + (canonicalUrl?.hashCode() ?: 0)
        result = 31 * result + (syncDate?.hashCode() ?: 0)
        return result
    }

    /**
     * contentToString prints the array's elements rather than its reference.
     */
    override fun toString(): String {
        return "Destination(hash=$hash, destinationType=$destinationType, " +
                "destinationInformation=$destinationInformation, " +
                "bririniaCampaignId=$bririniaCampaignId, " +
                "bririniaCampaignUrl=$bririniaCampaignUrl, " +
                "preCachedUrls=${preCachedUrls?.contentToString()}, " +
                "canonicalUrl=$canonicalUrl, " +
                "syncDate=$syncDate)"
    }

}
