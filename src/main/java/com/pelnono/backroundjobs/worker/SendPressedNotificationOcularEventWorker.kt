/*
 * Reports that a notification was opened. The job reads a notification id and an event time in
 * milliseconds from its input data, and fails permanently if either is absent. Otherwise it hands
 * both values to ReportOpenNotificationUseCase, succeeding on Success and retrying on Failure.
 */
package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import analytics.report.ReportOpenNotificationUseCase
import analytics.report.SendPressedNotificationParams
import app.log.warn
import app.result.Failure
import app.result.Success
import app.log.LogDispatcher

internal class SendPressedNotificationOcularEventWorker(
    context: Context,
    val workerParameters: WorkerParameters,
    val reportOpenNotificationUseCase: ReportOpenNotificationUseCase
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): ListenableWorker.Result {
        val ocularEventId = workerParameters.inputData.getString("arg:notification_id") ?: run {
            LogDispatcher.warn(
                TAG,
                "missing required value for key NOTIFICATION_ID"
            )
            // Result.failure() ends this work with no further attempt, unlike the retry() returned
            // when the use case fails.
            return ListenableWorker.Result.failure()
        }

        // A stored value of 0 cannot be told apart from an absent key, so both lead to the failure
        // below.
        val eventDateMs = workerParameters.inputData.getLong("arg:event_date_ms", 0)
        if (eventDateMs == 0L) {
            LogDispatcher.warn(
                TAG,
                "missing required value for key EVENT_DATE_MS"
            )
            return ListenableWorker.Result.failure()
        }

        val sendPressedNotificationParams = SendPressedNotificationParams(
            ocularEventId,
            eventDateMs
        )

        return when (reportOpenNotificationUseCase(sendPressedNotificationParams)) {
            is Success -> ListenableWorker.Result.success()
            is Failure -> ListenableWorker.Result.retry()
        }
    }

    companion object {
        private const val TAG = "SendPressedNotificationOcularEventWorker"
    }

}
