package app.thread.delegate

/**
 * Enum class representing the possible feedback states of a thread.
 */
enum class ThreadFeedbackState {
    /** Represents an active thread. */
    ACTIVE,
    /** Represents an expired thread. */
    EXPIRED,
}
