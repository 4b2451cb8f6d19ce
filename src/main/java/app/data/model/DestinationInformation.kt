/*
 * Carries the optional parameters of a destination. These include ids for comments, events,
 * groups, merchants, threads and users, search and tab text, a URL, a message recipient, subject
 * and body, and an optional nested exploration definition. Every field defaults to null, so
 * callers set only the ones that apply. equals, hashCode and toString are written by hand over the
 * same twenty-three fields, which gives value semantics much like a data class.
 */
package app.data.model

class DestinationInformation(
    val commentId: Long? = null,
    val eventId: Long? = null,
    val fieldName: String? = null,
    val fieldType: String? = null,
    val groupId: Long? = null,
    val groupName: String? = null,
    val hashCode: String? = null,
    val merchantId: Long? = null,
    val query: String? = null,
    val section: String? = null,
    val tab: String? = null,
    val threadId: Long? = null,
    val threadTypeId: Long? = null,
    val threadUpdateId: Long? = null,
    val url: String? = null,
    val username: String? = null,
    val userId: Long? = null,
    val additionalInfoId: Long? = null,
    val recipient: String? = null,
    val subject: String? = null,
    val body: String? = null,
    val appendDebugInfoToBody: Boolean? = null,
    val explorationDefinition: ExplorationDefinition? = null
) {

    /**
     * The class is final, so the is check accepts only DestinationInformation instances. After it,
     * other is smart-cast and each field is compared with ==, where two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DestinationInformation) return false

        if (commentId != other.commentId) return false
        if (eventId != other.eventId) return false
        if (fieldName != other.fieldName) return false
        if (fieldType != other.fieldType) return false
        if (groupId != other.groupId) return false
        if (groupName != other.groupName) return false
        // Here hashCode is the String property of that name, not the hashCode() function, because
        // Kotlin resolves the bare name to the property.
        if (hashCode != other.hashCode) return false
        if (merchantId != other.merchantId) return false
        if (query != other.query) return false
        if (section != other.section) return false
        if (tab != other.tab) return false
        if (threadId != other.threadId) return false
        if (threadTypeId != other.threadTypeId) return false
        if (threadUpdateId != other.threadUpdateId) return false
        if (url != other.url) return false
        if (username != other.username) return false
        if (userId != other.userId) return false
        if (additionalInfoId != other.additionalInfoId) return false
        if (recipient != other.recipient) return false
        if (subject != other.subject) return false
        if (body != other.body) return false
        if (appendDebugInfoToBody != other.appendDebugInfoToBody) return false
        // Delegates to ExplorationDefinition's own equals, so two nested definitions match only as
        // far as that class defines equality.
        if (explorationDefinition != other.explorationDefinition) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the first field's hash, or 0 when it is null, then multiplies by 31 and adds
        // the hash of each later field. Example: if only threadId = 5 is set, every earlier field
        // adds 0, so result is 5 after the twelfth field. It is then multiplied by 31 once for
        // each of the eleven fields after it, wrapping on Int overflow.
        var result = commentId?.hashCode() ?: 0
        result = 31 * result + (eventId?.hashCode() ?: 0)
        result = 31 * result + (fieldName?.hashCode() ?: 0)
        result = 31 * result + (fieldType?.hashCode() ?: 0)
        result = 31 * result + (groupId?.hashCode() ?: 0)
        result = 31 * result + (groupName?.hashCode() ?: 0)
        // This is the String property hashCode again, contributing String.hashCode, or 0 when the
        // property is null.
        result = 31 * result + (hashCode?.hashCode() ?: 0)
        result = 31 * result + (merchantId?.hashCode() ?: 0)
        result = 31 * result + (query?.hashCode() ?: 0)
        result = 31 * result + (section?.hashCode() ?: 0)
        result = 31 * result + (tab?.hashCode() ?: 0)
        result = 31 * result + (threadId?.hashCode() ?: 0)
        result = 31 * result + (threadTypeId?.hashCode() ?: 0)
        result = 31 * result + (threadUpdateId?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (username?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (additionalInfoId?.hashCode() ?: 0)
        result = 31 * result + (recipient?.hashCode() ?: 0)
        result = 31 * result + (subject?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (appendDebugInfoToBody?.hashCode() ?: 0)
        result = 31 * result + (explorationDefinition?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field, and explorationDefinition is rendered by its own toString.
     */
    override fun toString(): String {
        return "DestinationInformation(commentId=$commentId, eventId=$eventId, fieldName=$fieldName, " +
                "fieldType=$fieldType, groupId=$groupId, groupName=$groupName, hashCode=$hashCode, " +
                "merchantId=$merchantId, query=$query, section=$section, tab=$tab, threadId=$threadId, " +
                "threadTypeId=$threadTypeId, threadUpdateId=$threadUpdateId, url=$url, username=$username, " +
                "userId=$userId, additionalInfoId=$additionalInfoId, recipient=$recipient, subject=$subject, " +
                "body=$body, appendDebugInfoToBody=$appendDebugInfoToBody, explorationDefinition=$explorationDefinition)"
    }

}
