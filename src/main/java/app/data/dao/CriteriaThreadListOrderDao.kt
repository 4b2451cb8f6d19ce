/*
 * Keeps one order row per criteria_thread_list_order_id. Saving replaces the whole row with the
 * same id. Lookups return null when no row exists, either once through a suspend call or as a Flow
 * that re-emits on table changes. Rows can be deleted by id or by sync date.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.search.suggestion.model.CriteriaThreadListOrderEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CriteriaThreadListOrderDao {

    // --------------------------------------------------------------------------------------
    // INSERT
    // --------------------------------------------------------------------------------------

    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun saveCriteria(
        criteria: CriteriaThreadListOrderEntity
    )

    /**
     * LIMIT 1 makes the Flow emit a single entity, or null when no row has this id.
     */
    @Query("SELECT * FROM criteria_thread_list_order WHERE criteria_thread_list_order_id = :criteriaId LIMIT 1")
    fun findCriteriaFlow(criteriaId: String): Flow<CriteriaThreadListOrderEntity?>

    /**
     * Returns 0 when no row has this id.
     */
    @Query("SELECT COUNT(*) FROM criteria_thread_list_order WHERE criteria_thread_list_order_id = :criteriaHash")
    fun countCriteria(criteriaHash: Long): Int

    @Query(
        "SELECT * FROM criteria_thread_list_order " +
                "WHERE criteria_thread_list_order_id = :criteriaId LIMIT 1"
    )
    /**
     * One-shot read of the same row findCriteriaFlow streams; null when absent.
     */
    suspend fun findCriteria(criteriaId: String): CriteriaThreadListOrderEntity?

    @Query(
        "DELETE FROM criteria_thread_list_order " +
                "WHERE criteria_thread_list_order_id = :criteriaId"
    )
    /**
     * Removes only the order row; the criteria's thread list rows stay.
     */
    suspend fun deleteCriteria(criteriaId: String)

    /**
     * Removes the orders synced before syncDate; returns how many went.
     */
    @Query("DELETE FROM criteria_thread_list_order WHERE criteria_thread_list_order_sync_date_in_milliseconds < :syncDate")
    fun deleteOlderThan(syncDate: Long): Int
}
