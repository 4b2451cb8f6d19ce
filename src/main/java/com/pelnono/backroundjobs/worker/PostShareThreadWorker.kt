/*
 * Sends one thread share event. It reads the values ShareThreadBroadcastReceiver put into the
 * input data, passes them to the share use case, and asks WorkManager to retry whenever the result
 * is not Success.
 */
package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import analytics.report.ShareThreadParams
import analytics.report.ShareThreadUseCase
import app.result.Success

class PostShareThreadWorker(
    context: Context,
    private val workerParameters: WorkerParameters,
    private val shareThreadUseCase: ShareThreadUseCase
) : CoroutineWorker(context, workerParameters) {

    companion object {}

    override suspend fun doWork(): Result {
        // The cast throws if the key is absent; the receiver only enqueues when this string is
        // present.
        val ocularContextAsString = workerParameters
            .inputData
            .getString("ocular_context_as_string") as String

        val eventDate = workerParameters.inputData.getLong("event_date", 0L)
        val threadId = workerParameters.inputData.getLong("thread_id", 0L)
        val packageId = workerParameters.inputData.getString("package_id")

        val result = shareThreadUseCase(
            params = ShareThreadParams(
                ocularContext = ocularContextAsString,
                eventDateInMilliseconds = eventDate,
                threadId = threadId,
                packageName = packageId
            )
        )

        // Retry follows the exponential backoff set on the request.
        return if (result is Success) Result.success() else Result.retry()
    }
}
