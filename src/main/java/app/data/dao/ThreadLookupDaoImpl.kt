package app.data.dao

import androidx.room.RoomDatabase
import app.search.suggestion.model.OcularOnClickEventEntity

/** ThreadLookupDao over PepperDatabase, with the queries that the interface declares. */
class ThreadLookupDaoImpl(private val database: RoomDatabase) : ThreadLookupDao {

    override fun findThreadList(criteriaHash: String): OcularOnClickEventEntity? =
        database.query("SELECT * FROM criteria_feed_item WHERE criteria_feed_item_id = ?", arrayOf<Any?>(criteriaHash)).use {
            if (it.moveToFirst()) OcularOnClickEventEntity(it.getString(0), it.getString(1), it.getString(2)) else null
        }

    override fun countThreads(): Int =
        database.query("SELECT COUNT(*) FROM criteria_feed_item", null).use { if (it.moveToFirst()) it.getInt(0) else 0 }
}
