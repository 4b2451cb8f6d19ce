/*
 * Counts, deletes and streams the rows of criteria_sponsored_thread. Rows can be deleted for one
 * criteria or by expiry. The stream returns one criteria's rows as aggregates, re-emitted whenever
 * Room sees the table change.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.database.aggregates.ThreadFromCriteriaPinnedThread
import kotlinx.coroutines.flow.Flow

@Dao
interface CriteriaSponsoredDao {

    @Query("SELECT COUNT(*) FROM criteria_sponsored_thread")
    fun count(): Int

    @Transaction
    @Query(""" DELETE FROM criteria_sponsored_thread 
        WHERE criteria_sponsored_thread_criteria_hash = :criteriaHash""")
    suspend fun deleteByCriteriaHash(criteriaHash: String)

    /**
     * A row with a null expires_at is never removed here, and an expiry equal to the current time
     * counts as expired: expires_at 1000 with now 1000 is deleted.
     */
    @Query("""
        DELETE FROM criteria_sponsored_thread 
        WHERE criteria_sponsored_thread_expires_at IS NOT NULL AND criteria_sponsored_thread_expires_at <= :currentTimeInMilliseconds
    """)
    fun deleteOlderThan(currentTimeInMilliseconds: Long)

    @Transaction
    @Query(value = """
        SELECT * 
        FROM criteria_sponsored_thread 
        WHERE criteria_sponsored_thread_criteria_hash = :criteriaHash
    """)
    fun findByCriteriaHash(criteriaHash: String): Flow<List<ThreadFromCriteriaPinnedThread>>

}
