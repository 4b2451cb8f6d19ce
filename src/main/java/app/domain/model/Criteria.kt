/*
 * Holds the optional filters for a thread list query: text, tab, owner ids, only-flags, locations,
 * clearance, price range and whereabouts. Value equality comes from one string hash that is built
 * once, at construction, from every field. All fields default to null, so Criteria() is a valid
 * criteria with no filters.
 */
package app.domain.model

import app.core.common.util.HashUtils

class Criteria (
    val query: String? = null,
    val tab: ThreadListTab? = null,
    val groupId: Long? = null,
    val merchantId: Long? = null,
    val eventId: Long? = null,
    val userId: Long? = null,
    val onlyDiscussions: Boolean? = null,
    val onlyFeedback: Boolean? = null,
    val onlyVouchers: Boolean? = null,
    val onlyNonExpired: Boolean? = null,
    val onlyOnline: Boolean? = null,
    val locationIds: Set<String>? = null,
    val showClearance: Boolean? = null,
    val minPrice: Int? = null,
    val maxPrice: Int? = null,
    val whereabouts: ThreadListWhereabouts? = null
) {

    // Equality and hashing are based on a hash of all values concatenated.
    val hash: String = HashUtils.hashOf("$query$tab$groupId$merchantId$eventId$userId$onlyDiscussions" +
            "$onlyFeedback$onlyVouchers$onlyNonExpired$onlyOnline$locationIds$showClearance" +
            "$minPrice$maxPrice$whereabouts")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The class check above has already excluded null and other classes, so this cast cannot
        // fail. Two criteria are equal exactly when their hash strings match.
        return hash == (other as Criteria).hash
    }

    override fun hashCode(): Int {
        // This hashes the same string that equals compares, so equal criteria always give equal
        // hash codes.
        return hash.hashCode()
    }

    override fun toString(): String {
        // Lists every constructor field but leaves out the derived hash.
        return "Criteria(query=$query, tab=$tab, groupId=$groupId, merchantId=$merchantId, eventId=$eventId, " +
                "userId=$userId, onlyDiscussions=$onlyDiscussions, onlyFeedback=$onlyFeedback, " +
                "onlyVouchers=$onlyVouchers, onlyNonExpired=$onlyNonExpired, onlyOnline=$onlyOnline, " +
                "locationIds=$locationIds, showClearance=$showClearance, minPrice=$minPrice, " +
                "maxPrice=$maxPrice, whereabouts=$whereabouts)"
    }
}
