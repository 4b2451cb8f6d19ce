/*
 * Drives a step-by-step login or sign-up flow, serving each screen from a local event store when
 * it already holds that step and otherwise posting the user's input to a remote store. acceptRules
 * must run first, because it resets the local store and seeds it with the start event. Every later
 * move goes through handleResultFromLocalStore, which caches each remote response locally, maps
 * events to screen data with one mapper and maps remote errors to flow outcomes with the other.
 */
package app.teldelor.data

import app.auth.navigation.NextScreenMapper
import app.auth.navigation.ScreenActionMapper
import app.teldelor.model.MssuDataInternalRepresentation
import app.teldelor.model.MssuScreen
import com.app.domain.ApiError as DomainError
import app.login.flow.LoginFlow
import app.auth.flow.MssuInputRepresentation
import app.auth.flow.ScreenData2
import app.result.Failure
import app.result.Result
import app.result.Success

internal class MssuRepositoryImpl(
    private val mssuLocalDataStore: MssuLocalDataStore,
    private val mssuRemoteDataStore: MssuRemoteDataStore,
    private val mssuDataOutputToScreenDataMapper: NextScreenMapper,
    private val remoteDataStoreErrorToMssuRepositoryErrorMapper: ScreenActionMapper
) : LoginFlow {

    override suspend fun acceptRules(signUp: Boolean): Result<ScreenData2, LoginFlow.Outcome> {

        // The flag only picks the event name; both start events carry an empty MssuScreen and two
        // nulls.
        val startEvent = if (signUp) {
            MssuDataInternalRepresentation(
                "sign_up_start",
                MssuScreen(), null, null
            )
        } else {
            MssuDataInternalRepresentation(
                "login_start",
                MssuScreen(), null, null
            )
        }

        // Clearing first leaves the start event as the only saved data, so later step loads see
        // nothing left over from an earlier flow.
        mssuLocalDataStore.clear()
        mssuLocalDataStore.saveEvent(startEvent)


        // This always succeeds, because the start screen is built from startEvent directly, not reread
        // from the store.
        return mssuDataOutputToScreenDataMapper.apply(startEvent).let { Success(it) }

    }

    override suspend fun moveToScreen(
        step: Int,
        input: MssuInputRepresentation
    ): Result<ScreenData2, LoginFlow.Outcome> =
        mssuLocalDataStore.loadStep(step).let { handleResultFromLocalStore(it, input) }

    override suspend fun moveToAdditionalScreen(
        step: Int,
        input: MssuInputRepresentation
    ): Result<ScreenData2, LoginFlow.Outcome> =
        mssuLocalDataStore.loadAlternateStep(step).let { handleResultFromLocalStore(it, input) }


    suspend fun handleResultFromLocalStore(
        localResult: Result<MssuDataInternalRepresentation, DomainError>,
        requestParam: MssuInputRepresentation,
    ): Result<ScreenData2, LoginFlow.Outcome> {
        // Any local failure, whatever its DomainError, is treated as a cache miss and falls
        // through to the remote call with the caller's input.
        if (localResult is Success)
            return mssuDataOutputToScreenDataMapper.apply(localResult.value).let { Success(it) }
        val remoteResult = mssuRemoteDataStore.post(requestParam)
        return when (remoteResult) {
            is Success -> {
                // Saving the response lets later step loads find it locally instead of posting
                // again.
                mssuLocalDataStore.saveEvent(remoteResult.value)
                Success(mssuDataOutputToScreenDataMapper.apply(remoteResult.value))
            }
            is Failure -> Failure(remoteDataStoreErrorToMssuRepositoryErrorMapper.apply(remoteResult.value))
        }
    }

}
