/*
 * Adapts the Retrofit analytics service to the AnalyticsEventRemoteDataStore contract. Each save
 * method forwards its arguments to one POST call and folds both the HTTP status and any thrown
 * exception into a Result, so callers get a Failure instead of an exception. Thrown errors are
 * logged under TAG through CoroutineUtils with the shared LogDispatcher before the Failure is
 * returned. The methods share no mutable state, so they can be called in any order.
 */
package app.remote

import app.common.coroutine.CoroutineUtils
import app.data.analyticseventreport.AnalyticsEventRemoteDataStore
import app.error2.ApiError
import app.log.LogDispatcher
import app.result.Failure
import app.result.Result
import app.result.Success
import java.io.IOException

class AnalyticsEventReportRemoteDataStoreImpl constructor(
    private val analyticsEventReportRetrofitService: AnalyticsEventReportRetrofitService
) : AnalyticsEventRemoteDataStore {
    /**
     * The nullable context and application id pass straight through to the form fields. Any 2xx
     * status yields Success(Unit), even with an empty body, because the body is never read.
     */
    override suspend fun saveShareThread(ocularContext: String?, time: Long, threadId: Long, applicationId: String?): Result<Unit, ApiError> = try {
        val response = analyticsEventReportRetrofitService.postThreadShare(ocularContext, time, threadId, applicationId)
        if (response.isSuccessful) {
            Success(Unit)
        } else {
            Failure(ApiError.Timeout)
        }
    } catch (io: IOException) {
        // Reached for network I/O errors. This clause must come before the general Exception
        // clause, which would otherwise catch these too.
        CoroutineUtils.logException(LogDispatcher.instance, TAG, io)
        Failure(ApiError.RateLimited)
    } catch (ex: Exception) {
        CoroutineUtils.logException(LogDispatcher.instance, TAG, ex)
        Failure(ApiError.Unknown)
    }

    override suspend fun saveVisitThread(ocularContext: String?, time: Long, threadId: Long): Result<Unit, ApiError> = try {
        val response = analyticsEventReportRetrofitService.postThreadVisit(ocularContext, time, threadId)
        if (response.isSuccessful) {
            Success(Unit)
        } else {
            Failure(ApiError.Timeout)
        }
    } catch (io: IOException) {
        CoroutineUtils.logException(LogDispatcher.instance, TAG, io)
        Failure(ApiError.RateLimited)
    } catch (ex: Exception) {
        CoroutineUtils.logException(LogDispatcher.instance, TAG, ex)
        Failure(ApiError.Unknown)
    }

    /**
     * Follows the thread methods' pattern but is keyed only by the raw push payload and the time.
     */
    override suspend fun savePressedNotification(pushPayload: String?, time: Long): Result<Unit, ApiError> = try {
        val response = analyticsEventReportRetrofitService.postPressedNotification(pushPayload, time)
        if (response.isSuccessful) {
            Success(Unit)
        } else {
            Failure(ApiError.Timeout)
        }
    } catch (io: IOException) {
        CoroutineUtils.logException(LogDispatcher.instance, TAG, io)
        Failure(ApiError.RateLimited)
    } catch (ex: Exception) {
        CoroutineUtils.logException(LogDispatcher.instance, TAG, ex)
        Failure(ApiError.Unknown)
    }

    companion object {
        private const val TAG = "AnalyticsEventReportRemoteDataStoreImpl"
    }
}
