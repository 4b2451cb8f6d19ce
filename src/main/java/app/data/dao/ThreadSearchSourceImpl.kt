package app.data.dao

import androidx.room.RoomDatabase
import app.search.suggestion.model.SearchSectionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** ThreadSearchSource over the search_section table of PepperDatabase. */
internal class ThreadSearchSourceImpl(private val database: RoomDatabase) : ThreadSearchSource {

    override fun getResultCount(): Int =
        database.query("SELECT COUNT(*) FROM search_section", null).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    override fun searchThreads(query: String): Flow<List<SearchSectionEntity>> = flow {
        val sections = ArrayList<SearchSectionEntity>()
        database.query("SELECT * FROM search_section WHERE search_section_title LIKE ?", arrayOf<Any?>("%$query%")).use {
            while (it.moveToNext()) sections.add(SearchSectionEntity(it.getString(0), it.getString(1), it.getString(2)))
        }
        emit(sections)
    }
}
