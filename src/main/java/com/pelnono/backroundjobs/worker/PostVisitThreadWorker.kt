/*
 * Runs as a WorkManager coroutine job that builds VisitThreadParams from its input data (context
 * string, event time, thread id) and passes them to VisitThreadUseCase. A Success result marks the
 * work as done, while a Failure result returns retry so WorkManager schedules another attempt.
 */
package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import analytics.report.VisitThreadParams
import analytics.report.VisitThreadUseCase
import app.result.Failure
import app.result.Success

internal class PostVisitThreadWorker(
    context: Context,
    val workerParameters: WorkerParameters,
    val visitThreadUseCase: VisitThreadUseCase
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): ListenableWorker.Result {
        // If the event_date or thread_id key is absent, that value defaults to 0.
        val params = VisitThreadParams(
            ocularContext = workerParameters.inputData.getString("ocular_context") as String,
            eventDateInMilliseconds = workerParameters.inputData.getLong("event_date", 0),
            threadId = workerParameters.inputData.getLong("thread_id", 0)
        )

        return when (visitThreadUseCase(params)) {
            is Success -> ListenableWorker.Result.success()
            is Failure -> ListenableWorker.Result.retry()
        }
    }
}
