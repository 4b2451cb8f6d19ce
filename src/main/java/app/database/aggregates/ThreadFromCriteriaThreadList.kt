/*
 * Room row shape for one thread in a criteria's thread list, where each part reads columns
 * carrying its prefix. UserLight.id, for example, comes from user_users_id. The merchant alone may
 * be null.
 */
package app.database.aggregates

import androidx.room.Embedded
import app.search.suggestion.model.CriteriaThreadListEntity
import app.search.suggestion.model.Merchant
import app.search.suggestion.model.ThreadEntity

data class ThreadFromCriteriaThreadList(
        @Embedded(prefix = "criteria_")
        val criteria: CriteriaThreadListEntity,
        @Embedded(prefix = "thread_")
        val thread: ThreadEntity,
        @Embedded(prefix = "user_")
        val user: UserLight,
        @Embedded(prefix = "merchant_")
        val merchant: Merchant?
)
