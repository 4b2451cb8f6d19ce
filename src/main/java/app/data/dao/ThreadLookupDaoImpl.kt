package app.data.dao

import androidx.room.RoomDatabase
import app.search.suggestion.model.OcularOnClickEventEntity

/**
 * ThreadLookupDao over PepperDatabase: the on-click events are kept in OcularOnClickEventEntity's table
 * (ocular_on_click_event, by hash); the interface's queries name a criteria_feed_item table that the
 * schema lacks.
 */
class ThreadLookupDaoImpl(private val database: RoomDatabase) : ThreadLookupDao {

    override fun findThreadList(criteriaHash: String): OcularOnClickEventEntity? =
        database.query("SELECT * FROM ocular_on_click_event WHERE ocular_on_click_event_hash = ?", arrayOf<Any?>(criteriaHash)).use {
            if (it.moveToFirst()) OcularOnClickEventEntity(it.getString(0), it.getString(1), it.getString(2)) else null
        }

    override fun countThreads(): Int =
        database.query("SELECT COUNT(*) FROM ocular_on_click_event", null).use { if (it.moveToFirst()) it.getInt(0) else 0 }
}
