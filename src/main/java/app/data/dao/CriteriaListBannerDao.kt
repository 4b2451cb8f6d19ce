/*
 * Fetches the banners linked to a criteria, split by display type. GAM banners come back once, as
 * a list in position order. Every other type comes back as a Flow, filtered to banners that are
 * not hidden and whose time window contains the given instant. That Flow is wrapped in
 * BannerMapFlow, which looks up each banner's destination aggregate through a BannerDao and emits
 * a map from banner to aggregate, with the work running on Dispatchers.Default.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Transaction
import app.database.aggregates.DestinationEntityAndChildren
import app.database.aggregates.ListBannerFromCriteriaListBanner
import app.listbanner.domain.ListBanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

@Dao
abstract class CriteriaListBannerDao {

    /**
     * Fixes displayType to the GAM value, so only GAM banners return, ordered by position.
     */
    open fun findListBannersByCriteriaHash(
        criteriaHash: String,
    ): List<ListBannerFromCriteriaListBanner> {
        return this.findListBannersByCriteriaHashAndDisplayType(
            criteriaHash = criteriaHash,
            displayType = ListBanner.DisplayType.GAM.value,
        )
    }

    /**
     * The inner join drops links whose banner row is missing. The left join keeps banners that
     * have no metadata row.
     */
    @Transaction
    @Query("""
        SELECT *
        FROM criteria_list_banners
        INNER JOIN banners
            ON criteria_list_banners_banner_hash = banners_hash
        LEFT JOIN list_banners_metadata 
            ON criteria_list_banners_banner_hash = list_banners_metadata_id
        WHERE criteria_list_banners_criteria_hash = :criteriaHash
        AND banners_display_type = :displayType
        ORDER BY criteria_list_banners_position ASC
    """)
    /**
     * The joined tables bring more columns than ListBannerFromCriteriaListBanner maps, so Room may
     * narrow SELECT * to the columns it uses.
     */
    @RewriteQueriesToDropUnusedColumns
    abstract fun findListBannersByCriteriaHashAndDisplayType(
        criteriaHash: String,
        displayType: String,
    ): List<ListBannerFromCriteriaListBanner>

    /**
     * Room re-runs the query with the same bound time whenever the tables change. A banner whose
     * window opens after currentTimeInMilliseconds therefore stays out until the flow is built
     * again. Because of flowOn, the query and the blocking findBanner calls run on
     * Dispatchers.Default instead of the collector's context.
     */
    open fun findActiveListBannersExceptGamDisplayTypeByCriteriaHash(
        destinationDao: BannerDao,
        criteriaHash: String,
        currentTimeInMilliseconds: Long,
    ): Flow<Map<ListBannerFromCriteriaListBanner, DestinationEntityAndChildren?>> {
        return BannerMapFlow(this.findActiveListBannersExceptGamDisplayTypeBase(
            criteriaHash = criteriaHash,
            currentTimeInMilliseconds = currentTimeInMilliseconds,
            displayType = ListBanner.DisplayType.GAM.value,
        ), destinationDao).flowOn(Dispatchers.Default)
    }

    /**
     * A missing metadata row gives hidden NULL, which counts as visible. Both time bounds are
     * strict and NULL means open: with start 1000, stop 2000 and now 1500 the banner is kept, but
     * with now 2000 it is dropped.
     */
    @Transaction
    @Query("""
        SELECT *
        FROM criteria_list_banners
        INNER JOIN banners
            ON criteria_list_banners_banner_hash = banners_hash
        LEFT JOIN list_banners_metadata 
            ON criteria_list_banners_banner_hash = list_banners_metadata_id
        WHERE criteria_list_banners_criteria_hash = :criteriaHash
        AND banners_display_type != :displayType
        AND (list_banners_metadata_hidden IS NULL OR list_banners_metadata_hidden != 1)
        AND (criteria_list_banners_start_time_in_milliseconds IS NULL OR criteria_list_banners_start_time_in_milliseconds < :currentTimeInMilliseconds)
        AND (criteria_list_banners_stop_time_in_milliseconds IS NULL OR criteria_list_banners_stop_time_in_milliseconds > :currentTimeInMilliseconds)
        ORDER BY criteria_list_banners_position ASC
    """)
    @RewriteQueriesToDropUnusedColumns
    abstract fun findActiveListBannersExceptGamDisplayTypeBase(
        criteriaHash: String,
        currentTimeInMilliseconds: Long,
        displayType: String,
    ): Flow<List<ListBannerFromCriteriaListBanner>>

    /**
     * Deletes only the criteria's link rows; the banner rows themselves stay.
     */
    @Query("DELETE FROM `criteria_list_banners` WHERE criteria_list_banners_criteria_hash = :criteriaHash")
    abstract fun removeCriteria(criteriaHash: String)

    /**
     * Each collect subscribes to the upstream query again; nothing is shared or cached between
     * collectors.
     */
    private class BannerMapFlow(
        private val flow: Flow<List<ListBannerFromCriteriaListBanner>>,
        private val destinationDao: BannerDao
    ): Flow<Map<ListBannerFromCriteriaListBanner, DestinationEntityAndChildren?>> {
        override suspend fun collect(collector: FlowCollector<Map<ListBannerFromCriteriaListBanner, DestinationEntityAndChildren?>>) {
            this.flow.collect(BannerMapCollector(collector, this))
        }

        private class BannerMapCollector(
            private val collector: FlowCollector<Map<ListBannerFromCriteriaListBanner, DestinationEntityAndChildren?>>,
            private val mapFlow: BannerMapFlow
        ): FlowCollector<List<ListBannerFromCriteriaListBanner>> {
            /**
             * Builds a new map for each emitted list. A banner whose destinationHash is null maps
             * to null without a lookup, as does one for which findBanner finds nothing. The map
             * keeps the query's position order, and equal items collapse into one key. Each
             * emission makes one findBanner call per banner.
             */
            override suspend fun emit(value: List<ListBannerFromCriteriaListBanner>) {
                val map = mutableMapOf<ListBannerFromCriteriaListBanner, DestinationEntityAndChildren?>()
                value.forEach { criteriaListBannerAndMetadata ->
                    map[criteriaListBannerAndMetadata] =
                        criteriaListBannerAndMetadata.banner.destinationHash?.let { bannerHash ->
                            this.mapFlow.destinationDao.findBanner(bannerHash)
                        }
                }

                this.collector.emit(map)
            }
        }
    }

}
