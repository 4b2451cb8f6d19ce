/*
 * Stores and reads sponsored items per search criteria through two DAOs, keyed by the criteria
 * hash. addSponsoredItem turns the DAO's affected-row count into a Success or Failure.
 * getSponsoredItemList pairs streamed criteria-thread rows with their destinations, turns each
 * pair into a SponsoredItemEntity and emits the list on the IO dispatcher. saveSponsoredItems only
 * runs a count query and then reports success.
 */
package app.search.history2

import app.data.dao.BannerDao
import app.data.dao.CountDao
import app.data.dao.CriteriaSponsoredThreadMapFlow
import app.search.history2.aggregates.toData
import app.sponsored.remote.dto.InformationThreadItem
import app.error2.ApiError
import app.domain.model.Criteria
import app.result.Failure
import app.result.Result
import app.result.Success
import app.sponsored.data.SponsoredItemEntity
import app.sponsored.data.SponsoredItemLocalDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SponsoredItemLocalDataStoreImpl(
    private val destinationDao: BannerDao,
    private val criteriaSponsoredThreadDao: CountDao
) : SponsoredItemLocalDataStore {

    private companion object

    // Intentionally does nothing with the emitted map.
    private fun checkStore(nullableMap: Map<*, *>) {
        return
    }

    override suspend fun addSponsoredItem(
        criteriaHash: String,
        position: Long,
        bannerHash: String?
    ): Result<Unit, ApiError> {
        // The DAO takes its arguments in the order position, bannerHash, criteriaHash, which
        // differs from this method's parameter order.
        return criteriaSponsoredThreadDao.updateSponsoredItem(position, bannerHash, criteriaHash)
        .let {
            // The count is taken as the number of rows changed: 1 gives Success(Unit), while 0 (no
            // row for criteriaHash) gives Failure(ApiError.Forbidden).
            if (it > 0) Success(Unit) else Failure(ApiError.Forbidden)
        }
    }

    override suspend fun saveSponsoredItems(criteria: Criteria): Result<Unit, ApiError> {
        // Success is returned whatever the count is, and an exception thrown by the DAO propagates
        // to the caller.
        return criteriaSponsoredThreadDao.countByCriteriaHash(criteria.hash).let {
            Success(Unit)
        }
    }

    override suspend fun getSponsoredItemList(
        criteria: Criteria
    ): Flow<Result<List<SponsoredItemEntity>, ApiError>> {
        // The first flowOn moves the DAO stream and the map building onto IO. The second moves the
        // mapping and distinctUntilChanged there too, so a new list is emitted only when it is not
        // equal to the previous one.
        return CriteriaSponsoredThreadMapFlow(criteriaSponsoredThreadDao.streamCriteriaSponsoredThreadByCriteriaHash(criteria.hash),
            destinationDao)
            .flowOn(Dispatchers.IO)
            .map { criteriaSponsoredThreadWithDestinationMap ->
                checkStore(criteriaSponsoredThreadWithDestinationMap)
                // Each map key is a thread row and its value is a destination that may be null.
                // mapNotNull keeps the list in the map's iteration order.
                Success(criteriaSponsoredThreadWithDestinationMap.mapNotNull { entry ->
                    val (thread, nullableDestination) = entry
                    // Every entry is expected to carry a destination; an entry without one is
                    // skipped here.
                    val destination = nullableDestination ?: return@mapNotNull null
                    val criteriaSponsoredThread = thread.criteria
                    val threadEntity = thread.thread
                    val user = thread.user
                    SponsoredItemEntity(
                        id = criteriaSponsoredThread.id,
                        criteriaHash = criteriaSponsoredThread.criteriaHash,
                        bannerHash = criteriaSponsoredThread.bannerHash,
                        index = criteriaSponsoredThread.position,
                        title = criteriaSponsoredThread.title,
                        informationButtonDestination = destination.toData(),
                        adUnitId = criteriaSponsoredThread.adUnitId,
                        nativeAdFormatId = criteriaSponsoredThread.nativeAdFormatId,
                        extrasJson = criteriaSponsoredThread.customTargetingValues,
                        merchantId = criteriaSponsoredThread.threadId,
                        merchant = if (threadEntity != null && user != null) {
                            // A merchant item is built only when both the thread entity and the
                            // user are present. If either is null, merchant falls through to null.
                            InformationThreadItem(
                                thread = threadEntity.toPepperThread(null, thread.merchant, user),
                                index = criteriaSponsoredThread.position,
                                timestampMillis = threadEntity.syncDate,
                                detail = criteriaSponsoredThread.threadUtm,
                                title = criteriaSponsoredThread.title,
                                informationButtonDestination = destination.toData()
                            )
                        } else {
                            null
                        }
                    )
                })
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
    }
}
