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

}
