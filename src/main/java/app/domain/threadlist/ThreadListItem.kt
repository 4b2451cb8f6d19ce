package app.domain.threadlist

import app.domain.model.Destination2
import pepper.thread.PepperThread as ThreadModel

/**
 * Entry in the thread list.
 */
sealed class ThreadListItem {
    /**
     * Every subtype is a data class, so equality compares these shared fields together with its
     * own extras. Two items holding the same thread but a different sortValue or position are
     * unequal. Because the class is sealed, a when over the subtypes needs no else branch.
     */
    abstract val thread: ThreadModel

    /** Value shown on UI. */
    abstract val displayDateInMilliseconds: Long

    /** UTM tracking parameters attached to the thread. */
    abstract val threadUtm: String?

    /**
     * Thread placed based on Criteria sort orders.
     *
     * @property sortValue Sort value of the thread.
     */
    data class SortedThread(
        override val thread: ThreadModel,
        override val displayDateInMilliseconds: Long,
        override val threadUtm: String?,
        val sortValue: String
    ) : ThreadListItem()

    /**
     * Sponsored thread placed at a given position.
     */
    data class SponsoredThread(
        override val thread: ThreadModel,
        override val displayDateInMilliseconds: Long,
        override val threadUtm: String?,
        val position: Int,
        val title: String,
        val informationButtonDestination: Destination2
    ) : ThreadListItem()

    /**
     * Pinned thread placed at a given position.
     */
    data class PinnedThread(
        override val thread: ThreadModel,
        override val displayDateInMilliseconds: Long,
        override val threadUtm: String?,
        val position: Int,
        val title: String
    ) : ThreadListItem()
}
