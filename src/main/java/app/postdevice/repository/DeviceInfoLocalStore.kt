/*
 * Declares suspend getters for six device values, each wrapped in Result with ApiError as failure;
 * DeviceRepositoryImpl.readDeviceData calls all six.
 */
package app.postdevice.repository

import com.app.domain.ApiError
import app.result.Result

interface DeviceInfoLocalStore {

    suspend fun getHardwareId(): Result<String, ApiError>
    suspend fun getPlatform(): Result<String, ApiError>
    suspend fun getFirebasePushToken(): Result<String, ApiError>
    suspend fun getFirstInstallTimeMillis(): Result<Long, ApiError>
    suspend fun getAdjustAdId(): Result<String, ApiError>
    suspend fun getBatchId(): Result<String, ApiError>

}
