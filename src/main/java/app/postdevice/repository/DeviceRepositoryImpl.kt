/*
 * Implements DeviceDataRepository over two injected stores, one that sends device data and one
 * that reads it. postDeviceData passes the input fields to the remote store and converts its error
 * through the mapper. readDeviceData gathers six local values into ReadDeviceData, returning the
 * first failed lookup or ApiError.Offline when anything throws. No mutable state is kept, so the
 * two methods need no call order.
 */
package app.postdevice.repository

import com.app.common.util.extensions.getOrThrow
import app.log.logError
import app.error2.ApiError
import app.teldelor.device.DeviceDataRepository
import app.teldelor.device.PostDeviceDataRepresentation
import app.teldelor.device.data.PostDeviceInputData
import app.teldelor.device.data.ReadDeviceData
import app.result.Failure
import app.result.Result
import app.result.Success
import kotlin.coroutines.cancellation.CancellationException

class DeviceRepositoryImpl(
    private val postDeviceRemoteDataStore: PostDeviceRemoteDataStore,
    private val deviceInfoLocalStore: DeviceInfoLocalStore,
    private val remoteDataStoreErrorToDeviceRepositoryErrorMapper: RemoteDataStoreErrorMapper
) :
    DeviceDataRepository {

    override suspend fun postDeviceData(input: PostDeviceInputData): Result<PostDeviceDataRepresentation, ApiError> {
        val result =

            postDeviceRemoteDataStore.postDevice(
                input.hardwareId,
                input.platform,
                input.firebaseToken,
                input.firstInstallTimeMillis,
                input.adjustAdId,
                input.batchId,
                allowPiiInAnalytics = input.analyticsConsent,
                allowPersonalization = input.personalizedAdsConsent,
            )


        // A success value is rewrapped so the result carries the repository's error type, while a
        // failure's RemoteDataStoreError goes through the mapper.
        return when (result) {

            is Success -> Success(result.value)

            is Failure -> Failure(remoteDataStoreErrorToDeviceRepositoryErrorMapper.apply(result.value))
        }
    }


    override suspend fun readDeviceData(): Result<ReadDeviceData, ApiError> {

        return try {

            // manufactureResult holds the platform; values read with getOrThrow are unwrapped at
            // once, so an exception from them or any other read skips the when and reaches the
            // catch below.
            val manufactureResult = deviceInfoLocalStore.getPlatform()
            val localeResult = deviceInfoLocalStore.getAdjustAdId()
            val carrierResult: String = deviceInfoLocalStore.getBatchId().getOrThrow()
            val installTimeResult = deviceInfoLocalStore.getFirstInstallTimeMillis()
            val modelResult: String = deviceInfoLocalStore.getHardwareId().getOrThrow()
            val osResult: String = deviceInfoLocalStore.getFirebasePushToken().getOrThrow()

            when {

                (manufactureResult is Success && localeResult is Success && installTimeResult is Success)

                -> Success(
                    ReadDeviceData(
                        platform = manufactureResult.value,
                        adjustAdId = localeResult.value,
                        batchId = carrierResult,
                        firstInstallTimeMillis = installTimeResult.value,
                        hardwareId = modelResult,
                        firebaseToken = osResult
                    )
                )
                // Failures are checked in this order, so if adjust ad id and install time both
                // fail, the adjust ad id failure is returned.
                manufactureResult is Failure -> manufactureResult
                localeResult is Failure -> localeResult
                installTimeResult is Failure -> installTimeResult
                else -> Failure(ApiError.Offline)
            }

        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being caught by the
            // Exception handler and reported as Offline.
            throw e
        } catch (e: Exception) {
            logError(app.log.LogDispatcher, TAG, e)
            Failure(ApiError.Offline)
        }
    }

    companion object {
        private const val TAG = "DeviceRepositoryImpl"
    }

}
