/*
 * Implements ConfigurationSyncScheduler by enqueuing a one-time SyncConfigWorker run that waits
 * for a connected network and retries with a linear 10-second backoff.
 */
package app.backgroundjob.scheduler

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import e.a.p.interceptors.ConfigurationSyncScheduler
import com.pelnono.apps.android.backgroundjob.worker.SyncConfigWorker
import java.util.concurrent.TimeUnit

class SyncConfigScheduler(private val workManager: WorkManager) : ConfigurationSyncScheduler {

    companion object {}

    override fun scheduleSync() {
        val syncConstraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        val syncRequest = OneTimeWorkRequest.Builder(SyncConfigWorker::class.java)
            .setConstraints(syncConstraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
            .build()

        // Each scheduleSync call enqueues a separate request, and pending ones are neither
        // replaced nor merged.
        workManager.enqueue(syncRequest)
    }
}
