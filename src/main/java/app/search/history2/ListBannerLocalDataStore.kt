/*
 * Records banner metadata and exposes the list banners for a search criteria as a flow. hideBanner
 * writes one metadata row stamped with the clock's current time. observeListBanners asks the
 * criteria-banner DAO for banners using the criteria hash and the current time, then wraps that
 * map flow in BannerFlow. BannerFlow sends every emitted map through BannerMapCollector, which
 * turns each entry into a ListBanner and re-emits the whole list as Success. Equal consecutive
 * lists are dropped, and the upstream work runs on Dispatchers.Default.
 */
package app.search.history2

import app.result.Clock
import app.result.Failure
import app.result.Result
import app.result.Success
import app.listbanner.data.ListBanner
import app.listbanner.data.ListBannerLocalDataStore as ListBannerDataStore
import app.error2.ApiError
import app.domain.model.Criteria2
import app.database.aggregates.DestinationEntityAndChildren
import app.database.aggregates.ListBannerFromCriteriaListBanner
import app.search.history2.aggregates.toData
import app.data.dao.BannerDao
import app.data.dao.CriteriaListBannerDao
import app.data.dao.TimestampDao
import app.search.suggestion.model.ListBannerMetadataEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import java.util.concurrent.TimeUnit

class ListBannerLocalDataStore(
    private val criteriaListBannerDao: CriteriaListBannerDao,
    private val destinationDao: BannerDao,
    private val listBannerMetadataDao: TimestampDao,
    private val timeProvider: Clock,
) : ListBannerDataStore {
    
    override suspend fun hideBanner(hash: String): Result<Unit, ApiError> {
        // Builds a metadata row for the given hash with the flag argument set to true and the
        // current time in milliseconds.
        val metadata = ListBannerMetadataEntity(hash, true, timeProvider.now(TimeUnit.MILLISECONDS))
        
        val rowId = listBannerMetadataDao.insert(metadata)
        
        // A positive row id counts as stored; an id of 0 or below, for example -1, becomes
        // Failure(ApiError.Forbidden).
        return if (rowId > 0) Success(Unit) else Failure(ApiError.Forbidden)
    }
    
    override suspend fun observeListBanners(criteria: Criteria2): Flow<Result<List<ListBanner>, ApiError>> {
        // The timestamp is read once when this method runs and passed as a fixed argument, so
        // every later emission of the returned flow comes from a query built with that same time.
        val listBannerFlow = criteriaListBannerDao.findActiveListBannersExceptGamDisplayTypeByCriteriaHash(
            destinationDao,
            criteria.hash,
            timeProvider.now(TimeUnit.MILLISECONDS)
        )
        
        // distinctUntilChanged compares successive Success values by equals, suppressing a repeat
        // of an equal list; flowOn moves the source collection and mapping onto
        // Dispatchers.Default while the caller collects in its own context.
        return BannerFlow(listBannerFlow)
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)
    }
    
    /**
     * Cold flow: each collect subscribes to the source anew through a fresh adapter, and because
     * its element type is Success it never emits a Failure.
     */
    private class BannerFlow(
        private val source: Flow<Map<ListBannerFromCriteriaListBanner, DestinationEntityAndChildren?>>
    ) : Flow<Success<List<ListBanner>>> {
        
        override suspend fun collect(collector: FlowCollector<Success<List<ListBanner>>>) {
            source.collect(BannerMapCollector(collector))
        }
    }
    
    /**
     * Receives each map from the DAO flow and emits exactly one converted list per map.
     */
    private class BannerMapCollector(
        private val collector: FlowCollector<Success<List<ListBanner>>>
    ) : FlowCollector<Map<ListBannerFromCriteriaListBanner, DestinationEntityAndChildren?>> {
        
        override suspend fun emit(value: Map<ListBannerFromCriteriaListBanner, DestinationEntityAndChildren?>) {
            // List order follows the map's iteration order; an empty map yields Success of an
            // empty list.
            val listBanners = value.map { (criteriaAndBanner, destinationAndChildren) ->
                val criteria = criteriaAndBanner.criteriaListBanner
                val banner = criteriaAndBanner.banner
                // A null destination aggregate still produces a banner, with a null destination,
                // rather than dropping the entry.
                val destination = destinationAndChildren?.toData()
                
                ListBanner(
                    position = criteria.position,
                    canBeHidden = criteria.canBeHidden,
                    startTimeInMilliseconds = criteria.startTimeInMilliseconds,
                    stopTimeInMilliseconds = criteria.stopTimeInMilliseconds,
                    analyticsIdentifier = criteria.analyticsIdentifier,
                    banner = ListBanner.Banner(
                        hash = banner.hash,
                        destination = destination,
                        displayType = banner.displayType,
                        displayInformation = ListBanner.Banner.DisplayInformation(
                            backgroundImageSmartphoneUrl = banner.backgroundImageSmartphoneUrl,
                            backgroundImageTabletUrl = banner.backgroundImageTabletUrl,
                            foregroundImageSmartphoneUrl = banner.foregroundImageSmartphoneUrl,
                            foregroundImageTabletUrl = banner.foregroundImageTabletUrl,
                            iconUrl = banner.iconUrl,
                            backgroundColor = banner.backgroundColor,
                            title = banner.title,
                            titleColor = banner.titleColor,
                            countdownDateInMilliseconds = banner.countdownDate,
                            frequency = banner.frequency,
                            adUnitId = banner.adUnitId,
                            nativeAdFormatId = banner.nativeAdFormatId,
                            customTargetingValues = banner.customTargetingValues,
                            informationButtonDestination = null,
                        )
                    )
                )
            }
            
            collector.emit(Success(listBanners))
        }
    }
}
