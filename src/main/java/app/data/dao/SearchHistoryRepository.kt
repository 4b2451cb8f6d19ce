/*
 * Reads and maintains the search history stored in a Room database. observeHistory picks one of
 * four queries by sort order and by whether a limit is given, moves that query's flow onto
 * Dispatchers.Default and wraps it in HistoryFlow. For every list the query emits, HistoryFlow
 * looks up each row's destination through BannerDao and drops rows that have no match. The insert,
 * update and delete methods all change the search_history_item table that these flows read, so an
 * active collector receives a fresh, re-joined list after each change. Every read is ordered by
 * the stored date in milliseconds.
 */
package app.data.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.database.aggregates.DestinationEntityAndChildren
import app.database.aggregates.SearchHistoryItemEntityAndChildren
import app.error2.SortOrder
import app.search.suggestion.model.DestinationEntity
import app.search.suggestion.model.OcularOnClickEventEntity
import app.search.suggestion.model.SearchDisplayEntity
import app.search.suggestion.model.SearchHistoryItemEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

abstract class SearchHistoryRepository {
  /**
   * Only builds the flow, so no query runs until it is collected. Example: limit = 20 with
   * ASCENDING selects ascendingHistoryLimitRowFactory(20), which gives the 20 oldest items, while
   * limit = null with DESCENDING selects the unbounded newest-first query.
   */
  suspend fun observeHistory(
      destinationDao: BannerDao,
      sortOrder: SortOrder,
      limit: Int?,
  ): Flow<
      List<Pair<SearchHistoryItemEntityAndChildren, DestinationEntityAndChildren>>> {
    // flowOn moves only the Room query upstream of it onto Dispatchers.Default; the BannerDao
    // lookups inside HistoryFlow run in the collector's own context.
    val upstream = when(limit){
      null-> when(sortOrder) {
        SortOrder.DESCENDING->descendingHistoryRowFactory()
        SortOrder.ASCENDING->ascendingHistoryRowFactory()
      }
      else-> when(sortOrder) {
        SortOrder.DESCENDING->descendingHistoryLimitRowFactory(limit)
        SortOrder.ASCENDING->ascendingHistoryLimitRowFactory(limit)
      }
    }.flowOn(Dispatchers.Default)
    return HistoryFlow(
        upstream, destinationDao
    )
  }

  /**
   * The INNER JOIN drops any history item whose display hash has no search_display row, so the
   * list can be shorter than the table; rows come newest first.
   */
  @Query("""
            SELECT `search_history_item`.`search_history_item_id` AS `search_history_item_id`, `search_history_item`.`search_history_item_date_in_millis` AS `search_history_item_date_in_millis`, `search_history_item`.`search_history_item_display_hash` AS `search_history_item_display_hash`, `search_history_item`.`search_history_item_destination_hash` AS `search_history_item_destination_hash`, `search_history_item`.`search_history_item_on_click_analytics_event` AS `search_history_item_on_click_analytics_event`, `search_display`.`search_display_hash` AS `search_display_hash`, `search_display`.`search_display_title` AS `search_display_title`, `search_display`.`search_display_image_url` AS `search_display_image_url`, `search_display`.`search_display_template` AS `search_display_template`, `search_display`.`search_display_image_placeholder_type` AS `search_display_image_placeholder_type`
            FROM search_history_item
            INNER JOIN search_display
                ON search_history_item_display_hash = search_display_hash
            ORDER BY search_history_item_date_in_millis DESC
        """)
  abstract fun descendingHistoryRowFactory(): Flow<List<SearchHistoryItemEntityAndChildren>>

  /**
   * Same join as the descending query, but oldest first; SQLite does not fix the order of rows
   * that share the same date.
   */
  @Query("""
            SELECT `search_history_item`.`search_history_item_id` AS `search_history_item_id`, `search_history_item`.`search_history_item_date_in_millis` AS `search_history_item_date_in_millis`, `search_history_item`.`search_history_item_display_hash` AS `search_history_item_display_hash`, `search_history_item`.`search_history_item_destination_hash` AS `search_history_item_destination_hash`, `search_history_item`.`search_history_item_on_click_analytics_event` AS `search_history_item_on_click_analytics_event`, `search_display`.`search_display_hash` AS `search_display_hash`, `search_display`.`search_display_title` AS `search_display_title`, `search_display`.`search_display_image_url` AS `search_display_image_url`, `search_display`.`search_display_template` AS `search_display_template`, `search_display`.`search_display_image_placeholder_type` AS `search_display_image_placeholder_type`
            FROM search_history_item
            INNER JOIN search_display
                ON search_history_item_display_hash = search_display_hash
            ORDER BY search_history_item_date_in_millis ASC
        """)
  abstract fun ascendingHistoryRowFactory(): Flow<List<SearchHistoryItemEntityAndChildren>>

  /**
   * LIMIT applies after the join and sort, so it counts joined rows; in SQLite a negative limit
   * returns every row and 0 returns an empty list.
   */
  @Query("""
            SELECT `search_history_item`.`search_history_item_id` AS `search_history_item_id`, `search_history_item`.`search_history_item_date_in_millis` AS `search_history_item_date_in_millis`, `search_history_item`.`search_history_item_display_hash` AS `search_history_item_display_hash`, `search_history_item`.`search_history_item_destination_hash` AS `search_history_item_destination_hash`, `search_history_item`.`search_history_item_on_click_analytics_event` AS `search_history_item_on_click_analytics_event`, `search_display`.`search_display_hash` AS `search_display_hash`, `search_display`.`search_display_title` AS `search_display_title`, `search_display`.`search_display_image_url` AS `search_display_image_url`, `search_display`.`search_display_template` AS `search_display_template`, `search_display`.`search_display_image_placeholder_type` AS `search_display_image_placeholder_type`
            FROM search_history_item
            INNER JOIN search_display
                ON search_history_item_display_hash = search_display_hash
            ORDER BY search_history_item_date_in_millis DESC
            LIMIT :limit
        """)
  abstract fun descendingHistoryLimitRowFactory(limit: Int): Flow<List<SearchHistoryItemEntityAndChildren>>

  /**
   * Ascending form of the limited query, giving the oldest limit joined rows.
   */
  @Query("""
            SELECT `search_history_item`.`search_history_item_id` AS `search_history_item_id`, `search_history_item`.`search_history_item_date_in_millis` AS `search_history_item_date_in_millis`, `search_history_item`.`search_history_item_display_hash` AS `search_history_item_display_hash`, `search_history_item`.`search_history_item_destination_hash` AS `search_history_item_destination_hash`, `search_history_item`.`search_history_item_on_click_analytics_event` AS `search_history_item_on_click_analytics_event`, `search_display`.`search_display_hash` AS `search_display_hash`, `search_display`.`search_display_title` AS `search_display_title`, `search_display`.`search_display_image_url` AS `search_display_image_url`, `search_display`.`search_display_template` AS `search_display_template`, `search_display`.`search_display_image_placeholder_type` AS `search_display_image_placeholder_type`
            FROM search_history_item
            INNER JOIN search_display
                ON search_history_item_display_hash = search_display_hash
            ORDER BY search_history_item_date_in_millis ASC
            LIMIT :limit
        """)
  abstract fun ascendingHistoryLimitRowFactory(limit: Int): Flow<List<SearchHistoryItemEntityAndChildren>>

  /**
   * REPLACE deletes and re-inserts any row whose unique key already exists, so saving the same
   * search again overwrites the stored entities instead of failing.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract fun insertSearchHistoryQuery(
      display: SearchDisplayEntity,
      destination: DestinationEntity,
      item: SearchHistoryItemEntity,
      event: OcularOnClickEventEntity,
  )

  /**
   * Same REPLACE rule, applied only to the click event and the history item; display and
   * destination rows are left untouched.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract fun insertSearchHistoryQueryAndItems(event: OcularOnClickEventEntity, item: SearchHistoryItemEntity)

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract fun insertAllSearchHistoryItem(item: SearchHistoryItemEntity)

  /** Keeps the newest limit items. */
  @Query("""DELETE FROM search_history_item WHERE search_history_item_id NOT IN (SELECT search_history_item_id
            FROM search_history_item ORDER BY search_history_item_date_in_millis DESC LIMIT :limit)""")
  /**
   * Returns the number of rows deleted. Example: with five items and limit 3, the two oldest are
   * deleted and 2 is returned; with limit 0 the subquery is empty, so NOT IN matches every row and
   * all rows are deleted.
   */
  abstract fun removeOldestSearchHistoryUpToLimit(limit: Int): Int

  /** Keeps the oldest limit items. */
  @Query("""DELETE FROM search_history_item WHERE search_history_item_id NOT IN (SELECT search_history_item_id
            FROM search_history_item ORDER BY search_history_item_date_in_millis ASC LIMIT :limit)""")
  /**
   * Mirror of the method above: with five items and limit 3, the two newest are deleted.
   */
  abstract fun removeLatestSearchHistoryUpToLimit(limit: Int): Int

  @Query("DELETE FROM search_history_item")
  abstract suspend fun removeAllSearchHistory(): Int

  /**
   * Every history query orders by this date, so changing it moves the item in observed lists; for
   * example, setting the current time puts it at the top of a descending list. Returns 0 when no
   * row has the id.
   */
  @Query("UPDATE search_history_item SET search_history_item_date_in_millis = :dateInMillis WHERE search_history_item_id = :id")
  abstract fun updateSearchHistoryItemSortKey(dateInMillis: Long, id: String): Int

  /**
   * Returns 0 when no row has the given id.
   */
  @Query("DELETE FROM search_history_item WHERE search_history_item_id = :id")
  abstract suspend fun deleteSearchHistoryItem(id: String): Int

  /**
   * Cold flow: every collect starts a new collection of the upstream query and rewrites each list
   * it emits.
   */
  class HistoryFlow(
      private val upstream: Flow<List<SearchHistoryItemEntityAndChildren>>,
      private val destinationDao: BannerDao
    ) : Flow<List<Pair<SearchHistoryItemEntityAndChildren, DestinationEntityAndChildren>>> {
    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<List<Pair<SearchHistoryItemEntityAndChildren, DestinationEntityAndChildren>>>
    ) {
      upstream.collect(HistoryCollector(collector, this))
    }

    class HistoryCollector(
        private val collector: kotlinx.coroutines.flow.FlowCollector<List<Pair<SearchHistoryItemEntityAndChildren, DestinationEntityAndChildren>>>,
        private val flow: HistoryFlow
    ) : kotlinx.coroutines.flow.FlowCollector<List<SearchHistoryItemEntityAndChildren>> {
      /**
       * Looks up destinations one row at a time, in order, and leaves out any row whose
       * destination hash has no banner. Example: three rows where the middle one has no banner
       * emit a two-item list holding the first and third rows in their original order.
       */
      override suspend fun emit(value: List<SearchHistoryItemEntityAndChildren>) {
        collector.emit(value.mapNotNull { section ->
          val exists = flow.destinationDao.findBanner(section.searchHistoryItemEntity.destinationHash)
          if (exists != null) {
            Pair(
                section,
                exists
            )
          } else {
            null
          }
        })
      }
    }
  }
}
