/*
 * Pushes one account settings group for a logged-in user by running an AccountSettingsSyncable
 * through a TaskRunner on the IO dispatcher, then maps the outcome to a WorkManager result.
 */
package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.log.logMessage
import app.di.providers.AppUtils
import app.log.LogDispatcher
import app.messaging.query.ThreadQueries
import app.sync.requests.AccountSettingsSyncable
import app.tasks.base.TaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostUserAccountSettingsWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    companion object {
        private const val TAG = "PostUserAccountSettingsWorker"
    }

    override suspend fun doWork(): Result {
        LogDispatcher.logMessage(TAG, "PostUserAccountSettingsWorker.doInBackground() ${System.currentTimeMillis()}")

        // A logged-out user ends the job as success, so it is dropped rather than failed or
        // retried.
        if (!AppUtils.isAccountLoggedIn(applicationContext)) {
            return Result.success()
        }

        // Get the settings group
        val settings = inputData.getString("com.belnerex.pelando.extra:setting_group")

        // A null or empty group cannot be sent, so the work fails at once.
        if (settings.isNullOrEmpty()) {
            return Result.failure()
        }

        // Create and run the Syncable
        val syncable = AccountSettingsSyncable(applicationContext, settings)
        // Placeholder only; runTasks overwrites it before the check below reads it.
        var result: Int = 2;
        withContext(Dispatchers.IO) {
            result = TaskRunner(applicationContext, syncable).runTasks()
        }

        // For example, a runner result of 2 without a client error becomes failure, while a result
        // of 1 or any client error becomes success.
        return if (ThreadQueries.isClientError(syncable.resultCode) || result == 1) {
            Result.success()
        } else {
            Result.failure()
        }
    }
}
