package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.log.logMessage
import app.log.LogDispatcher
import app.sync.requests.ConfigurationSyncable
import app.tasks.base.Task
import app.tasks.base.TaskRunner

/**
 * Worker that runs a configuration sync request and returns a Result.
 */
class SyncConfigWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    companion object {
        private const val TAG = "SyncConfigWorker"
    }

    /**
     * Stored tokens are sent with the request; results 1 and 2 succeed, all others retry.
     */
    override suspend fun doWork(): Result {
        LogDispatcher.logMessage(TAG, "SyncConfigWorker.doWork() ${System.currentTimeMillis()}")

        // Create and run the Syncable to get the configs hash
        val sharedPrefs =
            applicationContext.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE)

        // Read the stored configuration tokens from the SharedPreferences
        LogDispatcher.logMessage(TAG, "handleConfigurationToken() configurationToken has changed.")
        // Each token is null when it was never stored and is passed on unchanged as null.
        val oldSmileysHash =
            sharedPrefs.getString("pepper_smileys_configuration_token", null)
        val oldEventHash =
            sharedPrefs.getString("pepper_event_configuration_token", null)
        val oldLocationHash =
            sharedPrefs.getString("pepper_location_configuration_token", null)
        val oldCountryHash =
            sharedPrefs.getString("pepper_country_configuration_token", null)
        // The mascot hash is read from the "bririnia" key.
        val oldMascotHash =
            sharedPrefs.getString("pepper_bririnia_configuration_token", null)
        val oldBadgeHash =
            sharedPrefs.getString("pepper_badge_configuration_token", null)

        // Use the factory method to setup the Syncable
        val loadSyncable = ConfigurationSyncable.newBuilder(applicationContext).run {
            this.smileysHash = oldSmileysHash
            this.eventHash = oldEventHash
            this.locationHash = oldLocationHash
            this.countryHash = oldCountryHash
            this.badgeHash = oldBadgeHash
            this.mascotHash = oldMascotHash
            this.build()
        }

        // runTasks is called directly on the worker's dispatcher, with no switch to IO.
        val result = TaskRunner(applicationContext, *arrayOf<Task>(loadSyncable)).runTasks()
        return when (result) {
            // Any other result returns retry, so WorkManager schedules the job again with its
            // backoff.
            1, 2 -> Result.success()
            else -> Result.retry()
        }
    }
}
