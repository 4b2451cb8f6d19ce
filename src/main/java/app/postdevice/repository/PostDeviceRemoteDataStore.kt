/*
 * Declares the suspend call that sends one device record, made of ids, platform, push token,
 * install time and two consent flags, and yields a PostDeviceDataRepresentation or a
 * RemoteDataStoreError over PostDeviceError.
 */
package app.postdevice.repository

import com.app.data.RemoteDataStoreError
import com.app.data.postdevice.error.PostDeviceError
import app.teldelor.device.PostDeviceDataRepresentation
import app.result.Result

interface PostDeviceRemoteDataStore {

    suspend fun postDevice(
        hardwareId: String,
        platform: String,
        firebaseToken: String,
        firstInstallTimeMillis: Long,
        adjustAdId: String,
        batchId: String,
        allowPiiInAnalytics: Boolean,
        allowPersonalization: Boolean
    ): Result<PostDeviceDataRepresentation, RemoteDataStoreError<out PostDeviceError>>
}
