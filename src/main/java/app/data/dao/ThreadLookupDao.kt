/*
 * Reads criteria_feed_item rows: one row by id as an OcularOnClickEventEntity, or null when
 * absent, plus the total row count.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import app.search.suggestion.model.OcularOnClickEventEntity

/**
 * Data Access Object for thread search
 */
@Dao
interface ThreadLookupDao {

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM criteria_feed_item WHERE criteria_feed_item_id = :criteriaHash")
    fun findThreadList(criteriaHash: String): OcularOnClickEventEntity?

    @Query("SELECT COUNT(*) FROM criteria_feed_item")
    fun countThreads(): Int
}
