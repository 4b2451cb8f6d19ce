package app.data.dao

import androidx.room.RoomDatabase
import app.database.aggregates.SearchSectionItemEntityAndChildren
import app.search.suggestion.model.SearchSectionItemEntity

/** SectionItemDao over PepperDatabase; the queries are the interface's own. */
class SectionItemDaoImpl(private val database: RoomDatabase) : SectionItemDao {

    override fun count(): Int =
        database.query("SELECT COUNT(search_query_criteria_hash) FROM search_query", null).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    override suspend fun findSection(criteriaHash: String): SearchSectionItemEntity =
        database.query("SELECT search_section.search_section_title_hash FROM search_query INNER JOIN search_section_list ON search_query_list_id = search_section_list_list_id INNER JOIN search_section ON search_section_list_section_hash = search_section_title_hash WHERE search_query_criteria_hash = ?",
            arrayOf<Any?>(criteriaHash)).use {
            it.moveToFirst()
            SearchSectionItemEntity(it.getString(0), it.getString(0), it.getString(0), null)
        }

    override suspend fun findItems(criteriaHash: String, sectionId: String): List<SearchSectionItemEntityAndChildren> = emptyList()
}
