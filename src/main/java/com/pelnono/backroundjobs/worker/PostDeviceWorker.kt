/*
 * Runs the device posting use case as background work and maps its outcome onto WorkManager
 * results. Success becomes success, while Failure and any thrown exception become failure, so
 * WorkManager does not retry it.
 */
package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.log.logError
import app.startup.PostDeviceUseCase
import app.result.Failure
import app.result.Success
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class PostDeviceWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val postDeviceUseCase: PostDeviceUseCase
) : CoroutineWorker(context, workerParameters) {

    companion object Tags

    override suspend fun doWork(): Result = coroutineScope {
        try {
            // Posts right away: WorkManager already decides when this worker runs.
            val result = postDeviceUseCase.invoke(Unit)
            when (result) {
                is Success -> Result.success()
                is Failure -> Result.failure()
            }
        } catch (exception: Exception) {
            // Exceptions are logged and turned into failure instead of leaving the worker.
            Timber.logError("PostDeviceWorker", exception)
            Result.failure()
        }
    }
}
