/*
 * Turns locally stored list banners into domain banners and exposes them as a flow.
 * getListBannerList pulls the store's flow through ListBannerFlow, whose collector converts each
 * emitted Result before passing it downstream. The pipeline then drops repeated results and moves
 * that work to the Default dispatcher. Hiding a banner is handed straight to the store.
 */
package app.listbanner.data

import app.data.model.toDomainThread
import app.domain.model.Criteria2
import app.error2.ApiError
import app.listbanner.domain.ListBanner.DisplayType
import app.listbanner.domain.ListBannerRepository
import app.result.Result
import app.result.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import app.listbanner.domain.ListBanner as DomainListBanner

internal class ListBannerRepositoryImpl(
        private val localDataStore: ListBannerLocalDataStore
) : ListBannerRepository {

    /**
     * flowOn applies to everything above it, so reading from the store, converting and comparing
     * run on Dispatchers.Default while the caller collects in its own context. Converted results
     * are compared with equals, so a store emission equal to the previous one is dropped.
     */
    override suspend fun getListBannerList(criteria: Criteria2): Flow<Result<List<DomainListBanner>, ApiError>> {
        return localDataStore
                .observeListBanners(criteria)
                .toDomain()
                .distinctUntilChanged()
                .flowOn(Dispatchers.Default)
    }

    /**
     * Passes the hash to the store's hideBanner and returns its result unchanged.
     */
    override suspend fun getListBanner(hash: String): Result<Unit, ApiError> {
        return localDataStore.hideBanner(hash)
    }

    /**
     * Cold wrapper: nothing is converted until collect is called, and each collection runs the
     * upstream flow again with its own converting collector.
     */
    class ListBannerFlow(private val flow: Flow<Result<List<ListBanner>, ApiError>>) :
            Flow<Result<List<DomainListBanner>, ApiError>> {

        override suspend fun collect(collector: FlowCollector<Result<List<DomainListBanner>, ApiError>>) {
            flow.collect(ListBannerFlowCollector(collector))
        }

        class ListBannerFlowCollector(private val collector: FlowCollector<Result<List<DomainListBanner>, ApiError>>) :
                FlowCollector<Result<List<ListBanner>, ApiError>> {

            /**
             * Errors pass through unchanged. On success, each stored banner is mapped according to
             * its displayType, and a missing required field or a GAM entry throws out of emit,
             * which ends that collection.
             */
            override suspend fun emit(result: Result<List<ListBanner>, ApiError>) {
                return collector.emit(result.flatMapSuccess(success = {
                    Success(it.map { data ->
                        with(data.banner) {
                            // Inside both with blocks, hash, destination, displayType and
                            // displayInformation come from the banner, while position, canBeHidden
                            // and analyticsIdentifier come from the outer list entry.
                            val generalBanner = with(data) {
                                when (displayType) {
                                    // Needs destination and both background image URLs; background
                                    // color and the foreground images may stay null.
                                    DisplayType.REGULAR ->
                                        DomainListBanner.Regular(
                                                hash,
                                                position,
                                                canBeHidden,
                                                analyticsIdentifier,
                                                destination!!.toDomainThread(),
                                                displayInformation.backgroundColor,
                                                displayInformation.backgroundImageSmartphoneUrl!!,
                                                displayInformation.backgroundImageTabletUrl!!,
                                                displayInformation.foregroundImageSmartphoneUrl,
                                                displayInformation.foregroundImageTabletUrl
                                        )
                                    // Needs destination, both background images, icon, background
                                    // color, title and title color; only the countdown may be
                                    // null.
                                    DisplayType.ICON_AND_TITLE ->
                                        DomainListBanner.IconAndTitle(
                                                hash,
                                                position,
                                                canBeHidden,
                                                analyticsIdentifier,
                                                destination!!.toDomainThread(),
                                                displayInformation.backgroundImageSmartphoneUrl!!,
                                                displayInformation.backgroundImageTabletUrl!!,
                                                displayInformation.iconUrl!!,
                                                displayInformation.backgroundColor!!,
                                                displayInformation.title!!,
                                                displayInformation.titleColor!!,
                                                displayInformation.countdownDateInMilliseconds
                                        )
                                    // Ad banners have no domain representation
                                    DisplayType.GAM ->
                                        throw UnsupportedOperationException()
                                }
                            }
                            generalBanner
                        }
                    })
                }, failure = {
                    it
                }))
            }
        }
    }
}

/**
 * Used by getListBannerList to wrap the store's flow in the converting flow.
 */
internal fun Flow<Result<List<ListBanner>, ApiError>>.toDomain() = ListBannerRepositoryImpl.ListBannerFlow(this)
