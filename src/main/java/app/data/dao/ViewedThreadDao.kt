/*
 * Records viewed threads as criteria_feed_item rows, keyed by thread id. A thread counts as viewed
 * when its count is above 0. INSERT OR REPLACE replaces a conflicting row instead of failing.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns

@Dao
interface ViewedThreadDao {

    @RewriteQueriesToDropUnusedColumns
    @Query("SELECT COUNT(*) FROM criteria_feed_item WHERE criteria_feed_item_id = :threadId")
    fun countViewed(threadId: Long): Int

    /**
     * Only the id column is written; any other column of a replaced row takes its default.
     */
    @Query("INSERT OR REPLACE INTO criteria_feed_item (criteria_feed_item_id) VALUES (:threadID)")
    fun markViewed(threadID: String)
}
