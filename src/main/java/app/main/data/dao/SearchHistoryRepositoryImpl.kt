/*
 * Stores search history in three tables: search_history_item rows, each pointing by hash at a
 * search_display row, plus ocular_on_click_event rows. Reads are Room flows over items joined to
 * their displays, ordered by the item's date either way and optionally limited. Whole entities are
 * written through the three insert-or-replace adapters and the task classes. Deletes, trims and
 * date updates run raw SQL inside a Room transaction through write.
 */
package app.main.data.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import app.data.dao.ClearAllTablesTask
import app.data.dao.DestinationDaoImpl
import app.data.dao.ReplaceInTransactionTask
import app.data.dao.TransactionalWriteTask
import app.data.dao.SearchHistoryRepository
import app.database.aggregates.SearchHistoryItemEntityAndChildren
import app.search.lookup.ResultTypeFinder
import app.search.lookup.SectionTypeFinder
import app.search.suggestion.model.DestinationEntity
import app.search.suggestion.model.OcularOnClickEventEntity
import app.search.suggestion.model.SearchDisplayEntity
import app.search.suggestion.model.SearchHistoryItemEntity
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** The search history DAO of PepperDatabase: the queries of [SearchHistoryRepository] over its tables. */
class SearchHistoryRepositoryImpl(@JvmField val db: RoomDatabase) : SearchHistoryRepository() {

    @JvmField val database = db

    /**
     * The insertion adapter of a DestinationDaoImpl built on the same database, used for
     * destination rows.
     */
    @JvmField val destinationDao = DestinationDaoImpl(db).insertionAdapter


    /**
     * Binds a display row by position: hash, title, nullable image URL, then template and
     * placeholder type as their value strings, which historyRow reads back through the finders.
     */
    @JvmField val searchDisplayDao = insertAdapter<SearchDisplayEntity>(db, "search_display", 5) { s, e ->
        s.bindString(1, e.hash)
        s.bindString(2, e.title)
        s.bindText(3, e.imageUrl)
        s.bindString(4, e.template.value)
        s.bindString(5, e.imagePlaceholderType.value)
    }

    /**
     * Binds an item row: id, date in milliseconds (the sort key of every history query), display
     * hash, destination hash and the nullable analytics event hash.
     */
    @JvmField val searchHistoryDao = insertAdapter<SearchHistoryItemEntity>(db, "search_history_item", 5) { s, e ->
        s.bindString(1, e.id)
        s.bindLong(2, e.dateInMillis)
        s.bindString(3, e.displayHash)
        s.bindString(4, e.destinationHash)
        s.bindText(5, e.onClickAnalyticsEventHash)
    }

    @JvmField val ocularOnClickEventDao = insertAdapter<OcularOnClickEventEntity>(db, "ocular_on_click_event", 3) { s, e ->
        s.bindString(1, e.hash)
        s.bindString(2, e.eventName)
        s.bindString(3, e.eventData)
    }

    /**
     * Newest first, all rows; the other three factories differ only in direction and the LIMIT.
     */
    override fun descendingHistoryRowFactory() = history("DESC", null)

    override fun ascendingHistoryRowFactory() = history("ASC", null)

    override fun descendingHistoryLimitRowFactory(limit: Int) = history("DESC", limit)

    override fun ascendingHistoryLimitRowFactory(limit: Int) = history("ASC", limit)

    override fun insertSearchHistoryQuery(
        display: SearchDisplayEntity,
        destination: DestinationEntity,
        item: SearchHistoryItemEntity,
        event: OcularOnClickEventEntity,
    ) {
        // Runs the task on the calling thread without suspending, as the other two insert methods
        // do.
        ClearAllTablesTask(this, display, destination, item, event).call()
    }

    override fun insertSearchHistoryQueryAndItems(event: OcularOnClickEventEntity, item: SearchHistoryItemEntity) {
        TransactionalWriteTask(this, event, item).call()
    }

    override fun insertAllSearchHistoryItem(item: SearchHistoryItemEntity) {
        ReplaceInTransactionTask(this, item).call()
    }

    /**
     * DESC keeps the newest limit rows and deletes the rest; the ASC variant below keeps the
     * oldest.
     */
    override fun removeOldestSearchHistoryUpToLimit(limit: Int) = trim("DESC", limit)

    override fun removeLatestSearchHistoryUpToLimit(limit: Int) = trim("ASC", limit)

    // The clear and the delete are suspending, as Room runs them: off the main thread that calls them.
    override suspend fun removeAllSearchHistory() = CoroutinesRoom.execute(db, true, Callable {
        // With no where clause every item row goes; display and event rows stay.
        write { db.openHelper.writableDatabase.delete("search_history_item", null, null) }
    })

    /**
     * Changing an item's date moves it in every history ordering, e.g. to the head of the
     * descending list when given the current time.
     */
    override fun updateSearchHistoryItemSortKey(dateInMillis: Long, id: String) = write {
        db.openHelper.writableDatabase.update("search_history_item", SQLiteDatabase.CONFLICT_NONE,
            ContentValues().apply { put("search_history_item_date_in_millis", dateInMillis) },
            "search_history_item_id = ?", arrayOf(id))
    }

    override suspend fun deleteSearchHistoryItem(id: String) = CoroutinesRoom.execute(db, true, Callable {
        write { db.openHelper.writableDatabase.delete("search_history_item", "search_history_item_id = ?", arrayOf(id)) }
    })

    /**
     * Deletes every item outside the first limit rows in the given order: with 12 rows, limit 10
     * and DESC, the 2 oldest go. Limit 0 deletes all; SQLite treats a negative LIMIT as none, so
     * nothing goes.
     */
    private fun trim(order: String, limit: Int) = write {
        db.openHelper.writableDatabase.delete("search_history_item",
            "search_history_item_id NOT IN (SELECT search_history_item_id FROM search_history_item " +
                "ORDER BY search_history_item_date_in_millis $order LIMIT ?)", arrayOf(limit))
    }

    /**
     * Runs block in a Room transaction and returns its result; an exception ends it without
     * committing.
     */
    private fun <T> write(block: () -> T): T = db.runInTransaction(Callable { block() })

    private fun history(order: String, limit: Int?): Flow<List<SearchHistoryItemEntityAndChildren>> {
        // The order is spliced into the SQL, so only ASC or DESC may be passed; the inner join
        // leaves out items whose display hash has no display row.
        val sql = "SELECT * FROM search_history_item INNER JOIN search_display " +
            "ON search_history_item_display_hash = search_display_hash " +
            "ORDER BY search_history_item_date_in_millis $order" + (if (limit != null) " LIMIT ?" else "")
        // The flow runs the query again each time Room marks either listed table as changed.
        return CoroutinesRoom.createFlow(db, false, arrayOf("search_history_item", "search_display"), Callable {
            db.query(sql, if (limit != null) arrayOf<Any?>(limit) else null).use { cursor ->
                val rows = ArrayList<SearchHistoryItemEntityAndChildren>()
                while (cursor.moveToNext()) rows.add(cursor.historyRow())
                rows
            }
        })
    }

    private fun Cursor.text(column: String): String? = getString(getColumnIndexOrThrow(column))

    /**
     * Non-null columns are asserted with !!, so a NULL in one of them throws while building the
     * row.
     */
    private fun Cursor.historyRow() = SearchHistoryItemEntityAndChildren(
        SearchHistoryItemEntity(
            text("search_history_item_id")!!,
            getLong(getColumnIndexOrThrow("search_history_item_date_in_millis")),
            text("search_history_item_display_hash")!!,
            text("search_history_item_destination_hash")!!,
            text("search_history_item_on_click_analytics_event"),
        ),
        SearchDisplayEntity(
            text("search_display_hash")!!,
            text("search_display_title")!!,
            text("search_display_image_url"),
            ResultTypeFinder.find(text("search_display_template")!!),
            SectionTypeFinder.find(text("search_display_image_placeholder_type")!!),
        ),
    )
}

/** Binds value, or NULL when it is null. */
fun SupportSQLiteStatement.bindText(index: Int, value: String?) {
    if (value == null) bindNull(index) else bindString(index, value)
}

/** INSERT OR REPLACE of one entity into table, its columns in the table's order. */
fun <T> insertAdapter(db: RoomDatabase, table: String, columns: Int, binder: (SupportSQLiteStatement, T) -> Unit) =
    object : EntityInsertionAdapter<T>(db) {
        // With 5 columns this reads INSERT OR REPLACE INTO `table` VALUES (?,?,?,?,?): values
        // follow the table's column order, and a row with a clashing key is replaced.
        override fun createQuery() = "INSERT OR REPLACE INTO `$table` VALUES (${List(columns) { "?" }.joinToString(",")})"

        override fun bind(statement: SupportSQLiteStatement, entity: T) = binder(statement, entity)
    }
