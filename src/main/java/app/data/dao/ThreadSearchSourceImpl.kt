/*
 * Reads search sections from Room in two ways. getResultCount is a blocking count over
 * search_section. searchThreads returns a Flow that joins one criteria hash's search_list rows to
 * their sections and re-runs that query when either table changes.
 */
package app.data.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.search.suggestion.model.SearchSectionEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** ThreadSearchSource over the search_list and search_section tables of PepperDatabase. */
internal class ThreadSearchSourceImpl(private val database: RoomDatabase) : ThreadSearchSource {

    /**
     * Counts every stored section regardless of criteria hash, and returns 0 if the cursor has no
     * first row.
     */
    override fun getResultCount(): Int =
        database.query("SELECT COUNT(*) FROM search_section", null).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    /** The sections stored for a criteria hash, in their order; emits again when the tables change. */
    override fun searchThreads(query: String): Flow<List<SearchSectionEntity>> =
        CoroutinesRoom.createFlow(database, false, arrayOf("search_list", "search_section"), Callable {
            // The inner join drops any list row whose section id has no search_section row, so
            // such rows never appear in the result.
            database.query("SELECT search_section_id, search_section_title, search_section_analytics_id FROM search_list " +
                "INNER JOIN search_section ON search_list_section_id = search_section_id " +
                "WHERE search_list_criteria_hash = ? ORDER BY search_list_order", arrayOf<Any?>(query)).use {
                val sections = ArrayList<SearchSectionEntity>()
                // Columns are read by position (id, title, analytics id), matching the SELECT
                // order.
                while (it.moveToNext()) sections.add(SearchSectionEntity(it.getString(0), it.getString(1), it.getString(2)))
                sections
            }
        })
}
