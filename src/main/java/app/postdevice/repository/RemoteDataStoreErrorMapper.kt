/*
 * Converts a remote failure carrying PostDeviceError into the ApiError returned by postDeviceData.
 */
package app.postdevice.repository

import com.app.data.RemoteDataStoreError
import com.app.data.postdevice.error.PostDeviceError
import com.app.domain.ApiError
import app.result.Mapper

interface RemoteDataStoreErrorMapper : Mapper<RemoteDataStoreError<out PostDeviceError>, ApiError>
