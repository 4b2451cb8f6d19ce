package app.search.suggestion.model

/** A composite of Payload data and associated metadata. */
data class NotificationPayloadEntity(
    val id: String,
    val payload: String,
    val deleteFlag: NotificationPayloadType = NotificationPayloadType.UNSET
) {
    /** The Java callers' form of the defaults: bit 4 of [defaults] takes [deleteFlag]'s default. */
    constructor(id: String, payload: String, deleteFlag: NotificationPayloadType?, defaults: Int, marker: Any?) :
        this(id, payload, if (defaults and 4 != 0 || deleteFlag == null) NotificationPayloadType.UNSET else deleteFlag)
}
