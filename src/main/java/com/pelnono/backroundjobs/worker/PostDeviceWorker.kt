package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.log.logError
import app.startup.PostDeviceUseCase
import app.result.Failure
import app.result.Success
import kotlinx.coroutines.coroutineScope

class PostDeviceWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val postDeviceUseCase: PostDeviceUseCase
) : CoroutineWorker(context, workerParameters) {

    companion object Tags

    override suspend fun doWork(): Result = coroutineScope {
        try {
            // Posts right away, because WorkManager already decides when this worker runs.
            val result = postDeviceUseCase.invoke(Unit)
            when (result) {
                is Success -> Result.success()
                is Failure -> Result.failure()
            }
        } catch (exception: Exception) {
            // A Failure result and a thrown exception both end as failure, and neither is retried.
            app.log.LogDispatcher.logError("PostDeviceWorker", exception)
            Result.failure()
        }
    }
}
