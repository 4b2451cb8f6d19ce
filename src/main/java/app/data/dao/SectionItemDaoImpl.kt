/*
 * Reads search section items through raw cursors and maps each column by name. count returns the
 * row count of search_section_item. findSection maps the first item whose id equals its argument.
 * findItems joins a section's items with their displays for one criteria hash and section id, in
 * join order. Columns mapped with !! must not be NULL, or mapping throws NullPointerException. use
 * closes every cursor, also on failure.
 */
package app.data.dao

import androidx.room.RoomDatabase
import app.database.aggregates.SearchSectionItemEntityAndChildren
import app.search.lookup.ResultTypeFinder
import app.search.lookup.SectionTypeFinder
import app.search.suggestion.model.SearchDisplayEntity
import app.search.suggestion.model.SearchSectionItemEntity
import android.database.Cursor

/** SectionItemDao over the search_section_item, search_section_and_section_items_join and search_display tables of PepperDatabase. */
class SectionItemDaoImpl(private val database: RoomDatabase) : SectionItemDao {

    /**
     * COUNT(*) always yields one row; the 0 branch covers only a cursor with no row at all.
     */
    override fun count(): Int =
        database.query("SELECT COUNT(*) FROM search_section_item", null).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    override suspend fun findSection(criteriaHash: String): SearchSectionItemEntity? =
        database.query("SELECT * FROM search_section_item WHERE search_section_item_id = ?", arrayOf<Any?>(criteriaHash)).use {
            // If several rows match, only the first is mapped.
            if (it.moveToFirst()) it.sectionItem() else null
        }

    /**
     * The inner joins leave out an item that has no join row, or whose display hash has no
     * search_display row. Such an item is missing from the list, not returned with a null display.
     */
    override suspend fun findItems(criteriaHash: String, sectionId: String): List<SearchSectionItemEntityAndChildren> =
        database.query("SELECT * FROM search_section_and_section_items_join " +
            "INNER JOIN search_section_item ON search_section_and_section_items_join_section_item_id = search_section_item_id " +
            "INNER JOIN search_display ON search_section_item_display_hash = search_display_hash " +
            "WHERE search_section_and_section_items_join_criteria_hash = ? AND search_section_and_section_items_join_section_id = ? " +
            "ORDER BY search_section_and_section_items_join_order", arrayOf<Any?>(criteriaHash, sectionId)).use {
            val items = ArrayList<SearchSectionItemEntityAndChildren>()
            // The cursor starts before the first row, so moveToNext visits each row once; no match
            // gives an empty list.
            while (it.moveToNext()) items.add(SearchSectionItemEntityAndChildren(it.sectionItem(), it.display()))
            items
        }

    /**
     * Throws IllegalArgumentException when the result set lacks the named column.
     */
    private fun Cursor.text(column: String): String? = getString(getColumnIndexOrThrow(column))

    private fun Cursor.sectionItem() = SearchSectionItemEntity(text("search_section_item_id")!!,
        text("search_section_item_display_hash")!!, text("search_section_item_destination_hash")!!,
        text("search_section_item_on_click_analytics_event"))

    /**
     * The template and placeholder type must be non-null strings before they are passed to the
     * finders. The image URL alone may be null.
     */
    private fun Cursor.display() = SearchDisplayEntity(text("search_display_hash")!!, text("search_display_title")!!,
        text("search_display_image_url"), ResultTypeFinder.find(text("search_display_template")!!),
        SectionTypeFinder.find(text("search_display_image_placeholder_type")!!))
}
