/*
 * Room queries that resolve search sections and their items for a criteria hash, joining
 * search_query to search_section_list through the list id.
 */
package app.data.dao

import androidx.room.Query
import androidx.room.Transaction
import app.database.aggregates.SearchSectionItemEntityAndChildren
import app.search.suggestion.model.SearchSectionItemEntity

interface SectionItemDao {
  /**
   * Get the number of stored search queries.
   *
   * @return The number of stored search queries.
   */
  @Query("SELECT COUNT(search_query_criteria_hash) FROM search_query")
  fun count(): Int

  /**
   * Follows the query's list to its sections and reads only the section title hash; the result is
   * null when no row matches the criteria hash.
   */
  @Transaction
  @Query("""SELECT search_section.search_section_title_hash FROM search_query
            INNER JOIN search_section_list 
            ON search_query_list_id = search_section_list_list_id
            INNER JOIN search_section
            ON search_section_list_section_hash = search_section_title_hash
            WHERE search_query_criteria_hash = :criteriaHash
        """)
  suspend fun findSection(criteriaHash:String) : SearchSectionItemEntity?

  @Transaction
  @Query("""SELECT * FROM search_section_item 
            INNER JOIN search_section_list
            ON search_section_item_thumbnail_hash = search_section_list_item_hash
            INNER JOIN search_section_and_section_item
            ON search_section_list_id = search_section_and_section_item.search_section_item_id 
            INNER JOIN search_query
            ON search_section_list_list_id = search_query_list_id
            WHERE search_section_list_section_hash = :sectionId AND search_query_criteria_hash = :criteriaHash
        """)
  /**
   * Returns the items of one section for one criteria hash by matching each item's thumbnail hash
   * to the list's item hash; a section with no matches yields an empty list.
   */
  suspend fun findItems(
      criteriaHash: String,
      sectionId: String
  ): List<SearchSectionItemEntityAndChildren>
}
