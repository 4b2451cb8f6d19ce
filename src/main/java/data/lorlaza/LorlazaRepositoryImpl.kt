/*
 * Serves a paged message feed and notification-subscription state by combining a remote store, a
 * local message cache and two preference stores behind FeedRepository. Subscribe and unsubscribe
 * call the remote store first, and only a successful reply is written to the subscription
 * preferences store; remote errors go through ActionMapper. getMessages wraps the cached messages
 * in a paging factory and emits it from a channelFlow that stays open until the collector cancels.
 * Remote pages are fetched from a stored index with a page size of 25, and
 * populateLocalHomeDataWithResult writes messages, subscription status and unread count in that
 * order, stopping at the first failure that matters.
 */
package data.lorlaza

import timber.log.Timber
import androidx.annotation.VisibleForTesting
import androidx.paging.DataSource
import app.log.logError
import app.error.ApiError as DataSourceError
import app.error.GoneError
import lorlaza.source.mapper.ActionMapper
import lorlaza.source.mapper.LorlazaMapper
import app.lorlaza.home.LorlazaHomeResponse
import app.lorlaza.home.LorlazaMessage
import com.app.data.dealbot.model.DealbotResultApiError
import app.lorlaza.paging.LorlazaMessageDataSourceFactory
import app.paging.RepositoryDataSource
import app.error2.ApiError
import app.error2.SortOrder
import app.feed.FeedRepository
import app.lorlaza.message.model.RawMessagesState
import app.lorlaza.message.model.SubscriptionState
import app.lorlaza.message.model.LorlazaNotificationsSubscriptionStateChangeResult as SubscriptionStateChangeResult
import app.result.Failure
import app.result.Result
import app.result.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LorlazaRepositoryImpl(
    private val localDataStore: LocalDataStore,
    internal val remoteDataStore: RemoteDataStore,
    private val preferenceLocalDataStore: PreferenceLocalDataStore,
    private val lorlazaNotificationsSubscriptionPreferencesLocalDataStore:
        LorlazaNotificationsSubscriptionDataStoreContract,
    private val remoteDataSourceToRepositoryErrorMapper:
        ActionMapper,
    private val lorlazaMessageToLorlazaRawMessageMapper:
        LorlazaMapper
) : FeedRepository {
    /**
     * The preference store's result is returned as it stands, so a Forbidden failure there is what
     * the caller sees.
     */
    override suspend fun loadFeedPage(): Result<Unit, ApiError> {
        return preferenceLocalDataStore.getSubscriptionState()
    }

    /**
     * Every emission of the preferences flow goes through the same rule as
     * getNotificationsSubscriptionState, so the stream and the one-shot read always agree on a
     * given stored value.
     */
    override suspend fun listenToNotificationsSubscriptionState(): Flow<Result<SubscriptionState, ApiError>> {
        return lorlazaNotificationsSubscriptionPreferencesLocalDataStore.loadMessageFlow()
            .map {
                when (it) {
                    is Success -> it
                    // An unexpected error is reported as the onboarding state
                    is Failure -> when (it.value) {
                        ApiError.Unexpected -> Success(SubscriptionState.ONBOARDING)
                        else -> it
                    }
                }
            }
    }

    /**
     * The local store is not touched here; it is only updated inside
     * processSubscriptionChangeResult and only when the remote call succeeds.
     */
    override suspend fun subscribeToNotifications(): Result<SubscriptionStateChangeResult, ApiError> {
        val remoteSubscribeResult = remoteDataStore.subscribe()

        return processSubscriptionChangeResult(remoteSubscribeResult)
    }

    override suspend fun unsubscribeFromNotifications(): Result<SubscriptionStateChangeResult, ApiError> {
        val remoteUnsubscribeResult = remoteDataStore.unsubscribe()

        return processSubscriptionChangeResult(remoteUnsubscribeResult)
    }

    /**
     * At most one RawSourceResult is sent, from an IO coroutine; awaitClose then keeps the channel
     * open until the collector cancels, and the callback built below keeps a reference to this
     * same producer scope.
     */
    override suspend fun getMessages(settings: SortOrder): Flow<RawMessagesState> = channelFlow {
        launch(Dispatchers.IO) {
            val localMessagesResult =
                localDataStore.getCachedMessages(settings)

            if (localMessagesResult is Success) {
                // Inside launch, a bare this would be the launched coroutine's scope, so the
                // labels pick the repository and the channelFlow producer explicitly.
                val callback = createMessagesFlow(
                    this@LorlazaRepositoryImpl,
                    this@channelFlow,
                    settings
                )
                // Mapping the DataSource.Factory makes the mapper convert each cached item as
                // pages are loaded; 25 is the same number used as the remote page size below.
                val dataSourceFactory = localMessagesResult.value
                    .map(lorlazaMessageToLorlazaRawMessageMapper::apply)
                    .run { LorlazaMessageDataSourceFactory(this, callback, 25) }

                send(
                    RawMessagesState.RawSourceResult(Success(dataSourceFactory))
                )
            } else if (localMessagesResult is Failure) {
                // A cache failure is still wrapped in RawSourceResult, so the collector receives
                // one result type for both outcomes.
                send(RawMessagesState.RawSourceResult(localMessagesResult))
            }
        }
        awaitClose { }
    }

    /**
     * Only ApiError.Unexpected becomes Success(ONBOARDING); every other failure, such as Offline,
     * is returned to the caller unchanged.
     */
    override suspend fun getNotificationsSubscriptionState(): Result<SubscriptionState, ApiError> {
        return lorlazaNotificationsSubscriptionPreferencesLocalDataStore.getState()
            .run {
                when (this) {
                    is Success -> this
                    // An unexpected error is reported as the onboarding state
                    is Failure -> when (value) {
                        ApiError.Unexpected -> Success(SubscriptionState.ONBOARDING)
                        else -> this
                    }
                }
            }
    }

    @VisibleForTesting
    internal suspend fun getRemoteLorlazaDataAfterIndex(settings: SortOrder): Result<LorlazaHomeResponse, DataSourceError<DealbotResultApiError>> {
        // The return inside the when leaves the whole function, so any local failure, whatever its
        // kind, becomes GoneError and no remote call is made.
        val message =
            localDataStore.getIndexAfter(settings).run {
                when (this) {
                    is Success -> value
                    is Failure -> return Failure(GoneError)
                }
            }

        // The stored Long index is passed as the anchor, asking for 25 messages after it.
        return remoteDataStore.getMessagesAfter(25, message)
    }

    @VisibleForTesting
    internal suspend fun getRemoteLorlazaDataBeforeCurrentIndex(settings: SortOrder): Result<LorlazaHomeResponse, DataSourceError<DealbotResultApiError>> {
        // Same rule as the after-index lookup: a failure to read the index returns GoneError with
        // no network request.
        val message =
            localDataStore.getIndexBefore(settings).run {
                when (this) {
                    is Success -> value
                    is Failure -> return Failure(GoneError)
                }
            }

        return remoteDataStore.getMessagesBefore(25, message)
    }

    @VisibleForTesting
    internal suspend fun populateLocalHomeDataWithResult(
        isFirstPage: Boolean,
        remoteLorlazaDataResult: Result<LorlazaHomeResponse, DataSourceError<DealbotResultApiError>>
    ): Result<Unit, ApiError> {
        // A remote failure is mapped and nothing local is written; on success the three writes run
        // in order and an early return can leave earlier writes in place, for example messages
        // already saved when refreshItem then fails.
        return remoteLorlazaDataResult.run {
            when (this) {
                is Failure -> Failure(
                    remoteDataSourceToRepositoryErrorMapper.apply(value)
                )
                is Success -> {
                    localDataStore.saveMessages(isFirstPage, this.value.lorlazaHome.messages)
                        .run {
                            if (this is Failure)
                                // The save failure carries no detail (its error type is Unit), so
                                // it is always reported as Offline.
                                return Failure(ApiError.Offline)
                        }

                    // This represents the subscription status as of LorlazaHomeResponse.
                    lorlazaNotificationsSubscriptionPreferencesLocalDataStore.refreshItem(
                        this.value.lorlazaHome.subscriptionStatus
                    ).run { if (this is Failure) return this }

                    // A null unread count skips this step; a failed save is only logged and the
                    // method still returns Success(Unit).
                    this.value.unreadLorlazaNewsletters?.let {
                        preferenceLocalDataStore.saveHomeIndex(it.toInt())
                            .run {
                                if (this is Failure) {
                                    logError(
                                        Timber.asTree(),
                                        "LorlazaRepositoryImpl",
                                        "An error happened while saving: $value"
                                    )
                                }
                            }
                    }

                    return Success(Unit)
                }
            }
        }
    }

    @VisibleForTesting
    internal suspend fun processSubscriptionChangeResult(
        remoteSubscribeResult: Result<SubscriptionStateChangeResult, DataSourceError<DealbotResultApiError>>
    ): Result<SubscriptionStateChangeResult, ApiError> {
        // On remote success the original remote result is returned only if the local refresh also
        // succeeds; if the refresh fails, the caller gets that local failure even though the
        // server state has already changed.
        return when (remoteSubscribeResult) {
            is Success ->
                lorlazaNotificationsSubscriptionPreferencesLocalDataStore.refreshItem(
                    remoteSubscribeResult.value.subscriptionState
                )
                    .run {
                        when (this) {
                            is Success -> remoteSubscribeResult
                            is Failure -> this
                        }
                    }
            is Failure -> Failure(
                remoteDataSourceToRepositoryErrorMapper.apply(remoteSubscribeResult.value)
            )
        }
    }

    /**
     * The factory is a JvmStatic member so tests and the repository can build the listener without
     * a repository-owned field.
     */
    companion object {
        /**
         * Builds the listener handed to LorlazaMessageDataSourceFactory. It binds the listener to
         * one repository, one flow scope and one sort order.
         */
        @JvmStatic
        internal fun createMessagesFlow(
            repository: LorlazaRepositoryImpl,
            producerScope: ProducerScope<RawMessagesState>,
            filter: SortOrder
        ): RepositoryDataSource.PageChangeListener =
            MessageDataSourceCallback(repository, producerScope, filter)
    }

    /**
     * Local cache contract; getCachedMessages supplies the paging factory and the two index reads
     * supply anchors for remote page requests.
     */
    interface LocalDataStore {
        /**
         * isFirstPage is passed through from populateLocalHomeDataWithResult unchanged.
         */
        suspend fun saveMessages(
            isFirstPage: Boolean,
            messages: List<LorlazaMessage>
        ): Result<Unit, Unit>

        suspend fun getCachedMessages(settings: SortOrder): Result<DataSource.Factory<Int, LorlazaMessage>, ApiError>

        suspend fun getIndexAfter(settings: SortOrder): Result<Long, ApiError>

        suspend fun getIndexBefore(settings: SortOrder): Result<Long, ApiError>
    }

    /**
     * Remote contract; every call reports errors as DataSourceError, which the repository maps
     * before exposing them.
     */
    interface RemoteDataStore {

        suspend fun getMessagesAtIndex(index: Int): Result<LorlazaHomeResponse, DataSourceError<DealbotResultApiError>>

        suspend fun getMessagesAfter(
            pageSize: Int,
            messageIndex: Long
        ): Result<LorlazaHomeResponse, DataSourceError<DealbotResultApiError>>

        suspend fun getMessagesBefore(
            pageSize: Int,
            messageIndex: Long
        ): Result<LorlazaHomeResponse, DataSourceError<DealbotResultApiError>>

        suspend fun subscribe(): Result<SubscriptionStateChangeResult, DataSourceError<DealbotResultApiError>>

        suspend fun unsubscribe(): Result<SubscriptionStateChangeResult, DataSourceError<DealbotResultApiError>>
    }

    /**
     * Both calls fail only with ApiError.Forbidden, which narrows what loadFeedPage and the
     * unread-count save can report.
     */
    interface PreferenceLocalDataStore {
        suspend fun saveHomeIndex(latest: Int): Result<Unit, ApiError.Forbidden>

        suspend fun getSubscriptionState(): Result<Unit, ApiError.Forbidden>
    }
}
