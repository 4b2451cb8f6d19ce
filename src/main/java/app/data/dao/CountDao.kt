package app.data.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class CountDao {

    /**
     * Returns 0 when no list rows exist for the criteria.
     */
    @Query("SELECT COUNT(*) FROM criteria_thread_list WHERE criteria_thread_list_criteria_hash = :criteriaHash")
    abstract suspend fun countByCriteriaHash(criteriaHash: String): Int

    /** Sets the thread of the sponsored item; answers how many rows changed. */
    abstract suspend fun updateSponsoredItem(threadId: Long, threadUtm: String?, sponsoredItemId: String): Int

    /** The sponsored items of the criteria by position, with their threads, posters and merchants. */
    abstract fun streamCriteriaSponsoredThreadByCriteriaHash(criteriaHash: String): kotlinx.coroutines.flow.Flow<List<app.database.aggregates.ThreadFromCriteriaSponsoredThread>>

}
