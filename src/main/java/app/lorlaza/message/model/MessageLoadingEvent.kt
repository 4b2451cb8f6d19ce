package app.lorlaza.message.model

/**
 * Loading events of the messages source.
 */
enum class MessageLoadingEvent {
    /**
     * Each loading or updating event has a matching completed event.
     */
    UPDATING_INITIAL_DATA,
    UPDATED_INITIAL_DATA,
    LOADING_ADDITIONAL_RECENT_DATA,
    LOADED_ADDITIONAL_RECENT_DATA,
    LOADING_ADDITIONAL_OLD_DATA,
    LOADED_ADDITIONAL_OLD_DATA
}
