/*
 * Posts this device's registration fields to the backend through PostDeviceRemoteService and
 * reduces the reply to the device id or an app.error ApiError. postDevice converts the install
 * time to seconds and awaits the suspend service call. It maps a usable reply, an empty or
 * unsuccessful reply, and thrown exceptions to separate Result values.
 */
package app.remote

import app.log.logAsError
import app.error.ApiError
import app.error.GoneError
import app.error.QuotaError
import app.error.RedirectError
import app.postdevice.repository.PostDeviceRemoteDataStore
import app.teldelor.device.PostDeviceDataRepresentation
import app.result.Failure
import app.result.Result
import app.result.Success
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.DeviceApiRepresentation
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response
import timber.log.Timber

class PostDeviceRemoteDataStoreImpl(private val postDeviceRemoteService: PostDeviceRemoteService) :
    PostDeviceRemoteDataStore {
    override suspend fun postDevice(
        hardwareId: String,
        platform: String,
        token: String,
        installedTime: Long,
        firebaseToken: String,
        adId: String,
        allowPii: Boolean,
        allowPersonalization: Boolean
    ): Result<PostDeviceDataRepresentation, ApiError<Nothing>> {
        return try {
            // Integer division drops the leftover milliseconds: an installedTime of 12_345 becomes
            // "12".
            val timeInSeconds = installedTime.div(TimeUnit.SECONDS.toMillis(1)).toString()
            // The token is sent both as token and as firebase_token.
            val response: Response<ApiSuccessRepresentation<DeviceApiRepresentation, Void>> =
                postDeviceRemoteService.postDevice(
                    hardwareId,
                    platform,
                    token,
                    token,
                    timeInSeconds,
                    firebaseToken,
                    adId,
                    allowPii,
                    allowPersonalization
                )
            // A non-2xx status, a null body or null data all give Failure(QuotaError); only
            // present data yields its deviceId.
            response.takeIf { it.isSuccessful }?.body()?.data?.let { representation ->
                Success(PostDeviceDataRepresentation(representation.deviceId))
            }
                ?: Failure(QuotaError)
        } catch (exception: CancellationException) {
            // Rethrown so coroutine cancellation reaches the caller instead of being turned into
            // GoneError by the generic catch below.
            throw exception
        } catch (exception: IOException) {
            // Network or I/O failures while sending the request or reading the reply map to
            // RedirectError.
            Timber.logAsError(TAG, exception)
            Failure(RedirectError)
        } catch (exception: Exception) {
            Timber.logAsError(TAG, exception)
            Failure(GoneError)
        }
    }

    companion object {
        private const val TAG = "PostDeviceRemoteDataStoreImpl"
    }
}
