/*
 * Room row shape for a criteria's pinned thread, where each part reads columns carrying its
 * prefix. UserLight.id, for example, arrives as user_users_id, so a joined query must alias its
 * columns this way. Only the merchant may be absent.
 */
package app.database.aggregates

import androidx.room.Embedded
import app.search.suggestion.model.CriteriaPinnedThreadEntity
import app.search.suggestion.model.Merchant
import app.search.suggestion.model.ThreadEntity

data class ThreadFromCriteriaPinnedThread(
        @Embedded(prefix = "criteria_")
        val criteria: CriteriaPinnedThreadEntity,
        @Embedded(prefix = "thread_")
        val thread: ThreadEntity,
        @Embedded(prefix = "user_")
        val user: UserLight,
        @Embedded(prefix = "merchant_")
        val merchant: Merchant?
)
