package app.teldelor.device

import app.error2.ApiError
import app.result.Result
import app.teldelor.device.data.PostDeviceInputData
import app.teldelor.device.data.ReadDeviceData

/** Reads what the app knows of this device, and posts it to get the device's id. */
interface DeviceDataRepository {
    suspend fun readDeviceData(): Result<ReadDeviceData, ApiError>
    suspend fun postDeviceData(data: PostDeviceInputData): Result<PostDeviceDataRepresentation, ApiError>
}
