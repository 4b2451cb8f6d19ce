package app.search.suggestion.model

/** A composite of Payload data and associated metadata. */
data class NotificationPayloadEntity(
    val id: String,
    val payload: String,
    val deleteFlag: NotificationPayloadType = NotificationPayloadType.UNSET
)
