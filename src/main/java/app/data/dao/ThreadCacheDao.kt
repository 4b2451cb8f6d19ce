package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.search.suggestion.model.NotificationPayloadEntity
import app.search.suggestion.model.NotificationPayloadType

/**
 * Data Access Object (DAO) for thread cache operations
 */

@Dao
interface ThreadCacheDao {

    /**
     * Get notification payload for a specific thread
     */
    @Query("SELECT criteria_notification_payload FROM criteria_feed_item WHERE criteria_feed_item_id = :threadId LIMIT 1")
    fun loadCriteria(threadId: String): NotificationPayloadEntity?

    /**
     * Insert or update notification payload for a thread
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCriteria(payloadEntity: NotificationPayloadEntity)

    /**
     * Stores a received push message's payload (notification_payload), replacing one of the same id
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(payloadEntity: NotificationPayloadEntity)

    /**
     * Update a notification payload type
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateCriteria(type: NotificationPayloadType)

    /**
     * Save notification payload type for a criteria
     */
    @Query("INSERT INTO criteria_feed_item (criteria_feed_item_id, payloadEntity) VALUES (:criteriaHash, :type)")
    fun saveCriteria(criteriaHash: String, type: NotificationPayloadType)

    /**
     * Nothing happens when no row has this id.
     */
    @Query("DELETE FROM criteria_feed_item WHERE criteria_feed_item_id = :criteriaHash")
    fun deleteCriteria(criteriaHash: String)
}
