package app.postdevice.repository

import com.app.domain.ApiError
import app.result.Result

/**
 * Each lookup returns a Result instead of throwing. Install time is a Long, everything else a
 * String.
 */
interface DeviceInfoLocalStore {

    suspend fun getModel(): Result<String, ApiError>
    suspend fun getManufacturer(): Result<String, ApiError>
    suspend fun getOsVersion(): Result<String, ApiError>
    suspend fun getInstallTime(): Result<Long, ApiError>
    suspend fun getLocale(): Result<String, ApiError>
    suspend fun getCarrier(): Result<String, ApiError>

}
