/*
 * Adapts the local sponsored-item store to the SponsoredItemRepository contract. Both write
 * methods pass their arguments straight through to the store and return its Result unchanged. The
 * read turns each emitted list of SponsoredItemEntity into domain SponsoredItem objects and leaves
 * failures untouched.
 */
package app.sponsored.data

import app.data.model.toDomainThread
import app.domain.model.Criteria2
import app.domain.threadlist.ThreadListItem
import app.error2.ApiError
import app.result.Failure
import app.result.Result
import app.result.Success
import app.sponsored.remote.dto.toDomain
import app.thread.list.sponsored.SponsoredItem
import app.thread.list.sponsored.SponsoredItemRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.json.JSONObject

class SponsoredItemRepositoryImpl(
    private val localDataStore: SponsoredItemLocalDataStore
) : SponsoredItemRepository {

    override suspend fun updateSponsoredThread(
        threadId: String,
        timestampMillis: Long,
        criteriaHash: String?
    ): Result<Unit, ApiError> {
        return localDataStore.addSponsoredItem(threadId, timestampMillis, criteriaHash)
    }

    /**
     * Passes the criteria to the store's saveSponsoredItems and returns that Result as is.
     */
    override suspend fun deleteSponsoredThread(
        criteria: Criteria2
    ): Result<Unit, ApiError> {
        return localDataStore.saveSponsoredItems(criteria)
    }

    /**
     * Each emission from the store is mapped on its own; an empty entity list gives a Success with
     * an empty list.
     */
    override suspend fun getSponsoredItemList(criteria: Criteria2): Flow<Result<List<SponsoredItem>, ApiError>> {
        // The flowOn at the end moves the store's upstream flow and this mapping onto
        // Dispatchers.Default, while collectors keep their own context.
        return localDataStore.getSponsoredItemList(criteria)
            .map {
                // A Failure is re-emitted unchanged, so its ApiError reaches collectors without
                // any mapping.
                when (it) {
                    is Success -> {
                        // Fields are copied one to one except index, which becomes position, and
                        // merchantId and merchant, which become threadId and thread. A null
                        // extrasJson or merchant yields null. A malformed extrasJson makes
                        // JSONObject throw JSONException, which escapes the flow instead of
                        // becoming a Failure.
                        Success(
                            it.value.map { entity ->
                                SponsoredItem(
                                    id = entity.id,
                                    criteriaHash = entity.criteriaHash,
                                    bannerHash = entity.bannerHash,
                                    position = entity.index,
                                    title = entity.title,
                                    informationButtonDestination = entity.informationButtonDestination.toDomainThread(),
                                    adUnitId = entity.adUnitId,
                                    nativeAdFormatId = entity.nativeAdFormatId,
                                    customTargetingValues = entity.extrasJson?.let { json ->
                                        JSONObject(json)
                                    },
                                    threadId = entity.merchantId,
                                    thread = entity.merchant?.let { item ->
                                        ThreadListItem.SponsoredThread(
                                            thread = item.thread.toDomain(),
                                            displayDateInMilliseconds = item.timestampMillis,
                                            threadUtm = item.detail,
                                            position = item.index,
                                            title = item.title,
                                            informationButtonDestination = item.informationButtonDestination.toDomainThread()
                                        )
                                    }
                                )
                            }
                        )
                    }
                    is Failure -> it
                }
            }
            .flowOn(Dispatchers.Default)
    }
}
