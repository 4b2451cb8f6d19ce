/*
 * Holds the filter settings for a thread list and reduces them to one string key. The key is built
 * once, at construction, from every field in declaration order. Null fields appear as the text
 * null, and the parts are joined with no separator before being passed to hashOf. For example,
 * query "tv", groupId 7 and everything else null gives "tvnull7null…" before hashing. equals and
 * hashCode read only that key.
 */
package app.data.model

import app.common.coroutine.hashOf
import app.domain.model.ThreadListTab
import app.domain.model.ThreadListWhereabouts

class Criteria(
    val query: String?,
    val tab: ThreadListTab?,
    val groupId: Long?,
    val merchantId: Long?,
    val eventId: Long?,
    val userId: Long?,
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

    // Equality and hashing rely on this hash of all fields concatenated
    val hash: String = hashOf(
        query +
                tab +
                groupId +
                merchantId +
                eventId +
                userId +
                onlyDiscussions +
                onlyFeedback +
                onlyVouchers +
                onlyNonExpired +
                onlyOnline +
                locationIds +
                showClearance +
                minPrice +
                maxPrice +
                whereabouts
    )

    /**
     * Two instances are equal when their keys match, so fields are never compared one by one. All
     * properties are val, so the key computed at construction stays in step with them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Criteria

        if (hash != other.hash) return false

        return true
    }

    /**
     * Derived from the same key as equals, so equal criteria always give equal hash codes.
     */
    override fun hashCode(): Int = hash.hashCode()

    /**
     * The key is left out, and the output lists the sixteen raw fields in declaration order.
     */
    override fun toString(): String {
        return "Criteria(query=$query, tab=$tab, groupId=$groupId, merchantId=$merchantId, " +
                "eventId=$eventId, userId=$userId, onlyDiscussions=$onlyDiscussions, " +
                "onlyFeedback=$onlyFeedback, onlyVouchers=$onlyVouchers, onlyNonExpired=$onlyNonExpired, " +
                "onlyOnline=$onlyOnline, locationIds=$locationIds, showClearance=$showClearance, " +
                "minPrice=$minPrice, maxPrice=$maxPrice, whereabouts=$whereabouts)"
    }

}
