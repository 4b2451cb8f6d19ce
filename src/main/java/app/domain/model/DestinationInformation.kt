/*
 * Carries the nullable parameters a destination may need, such as ids, names, query, tab, URL,
 * recipient, subject, body and an exploration definition. All of them default to null.
 */
package app.domain.model

/**
 * The String property hashCode sits beside the generated hashCode() function, and that function
 * still covers every constructor field, this one included.
 */
data class DestinationInformation (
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
    /** The name that the presentation mappers read [hashCode] by. */
    val contentHash: String? get() = hashCode
}
