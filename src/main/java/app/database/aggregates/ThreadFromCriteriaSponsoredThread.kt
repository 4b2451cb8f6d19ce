/*
 * Room row shape for a sponsored criteria entry whose parts read columns prefixed criteria_,
 * thread_, user_ and merchant_. Unlike the pinned and list shapes, the thread and user are
 * nullable, so the row still loads when the joined thread, user and merchant columns are all null.
 */
package app.database.aggregates

import androidx.room.Embedded
import app.search.suggestion.model.CriteriaSponsoredThreadEntity
import app.search.suggestion.model.Merchant
import app.search.suggestion.model.ThreadEntity

data class ThreadFromCriteriaSponsoredThread(
        @Embedded(
                prefix = "criteria_"
        )
        val criteria: CriteriaSponsoredThreadEntity,
        @Embedded(
                prefix = "thread_"
        )
        val thread: ThreadEntity?,
        @Embedded(
                prefix = "user_"
        )
        val user: UserLight?,
        @Embedded(
                prefix = "merchant_"
        )
        val merchant: Merchant?
)
