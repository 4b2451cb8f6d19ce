package app.data.dao

import androidx.room.RoomDatabase
import app.search.suggestion.model.NotificationPayloadEntity
import app.search.suggestion.model.NotificationPayloadType

/**
 * ThreadCacheDao over PepperDatabase. A push message's payload is kept where insert stores it, in
 * NotificationPayloadEntity's table (notification_payload); the interface's queries name a
 * criteria_feed_item table that the schema lacks, so loadCriteria, deleteCriteria and the delete flag's
 * updateCriteria and saveCriteria read and write there.
 */
class ThreadCacheDaoImpl(private val database: RoomDatabase) : ThreadCacheDao {

    override fun loadCriteria(threadId: String): NotificationPayloadEntity? =
        database.query("SELECT notification_payload_notification_payload FROM notification_payload WHERE notification_payload_notification_payload_id = ? LIMIT 1", arrayOf<Any?>(threadId)).use {
            if (it.moveToFirst()) NotificationPayloadEntity(threadId, it.getString(0)) else null
        }

    override fun insertCriteria(payloadEntity: NotificationPayloadEntity) {
        database.openHelper.writableDatabase.execSQL("INSERT OR REPLACE INTO notification_payload (notification_payload_notification_payload_id, notification_payload_notification_payload, notification_payload_notification_payload_to_delete_flag) VALUES (?, ?, ?)",
            arrayOf<Any?>(payloadEntity.id, payloadEntity.payload, payloadEntity.deleteFlag.code))
    }

    override fun insert(payloadEntity: NotificationPayloadEntity) {
        database.openHelper.writableDatabase.execSQL("INSERT OR REPLACE INTO notification_payload (notification_payload_notification_payload_id, notification_payload_notification_payload, notification_payload_notification_payload_to_delete_flag) VALUES (?, ?, ?)",
            arrayOf<Any?>(payloadEntity.id, payloadEntity.payload, payloadEntity.deleteFlag.code))
    }

    /** Drops the payloads marked before with this type (the notifications closed earlier). */
    override fun updateCriteria(type: NotificationPayloadType) {
        database.openHelper.writableDatabase.execSQL("DELETE FROM notification_payload WHERE notification_payload_notification_payload_to_delete_flag = ?", arrayOf<Any?>(type.code))
    }

    /** Marks the payload of a closed notification (or stack) with the type, its delete flag. */
    override fun saveCriteria(criteriaHash: String, type: NotificationPayloadType) {
        database.openHelper.writableDatabase.execSQL("UPDATE notification_payload SET notification_payload_notification_payload_to_delete_flag = ? WHERE notification_payload_notification_payload_id = ?", arrayOf<Any?>(type.code, criteriaHash))
    }

    override fun deleteCriteria(criteriaHash: String) {
        database.openHelper.writableDatabase.execSQL("DELETE FROM notification_payload WHERE notification_payload_notification_payload_id = ?", arrayOf<Any?>(criteriaHash))
    }
}
