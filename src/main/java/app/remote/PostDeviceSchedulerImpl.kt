/*
 * Queues a one-time WorkManager job that runs PostDeviceWorker once the device has a network
 * connection. It reports success as soon as the job is queued.
 */
package app.remote

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.postdevice.repository.ScheduleDeviceInfoRemoteDataStore
import app.notification.work.WorkManagerHolder
import app.result.Result
import app.result.Success
import com.pelnono.backroundjobs.worker.PostDeviceWorker
import java.util.concurrent.TimeUnit

class PostDeviceSchedulerImpl(
    private val postDeviceScheduler: WorkManagerHolder
) : ScheduleDeviceInfoRemoteDataStore {
    override suspend fun loadSchedule(): Result<Unit, Unit> {
        val workConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(PostDeviceWorker::class.java)
            .run {
                setConstraints(workConstraints)
            }.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10,
                TimeUnit.SECONDS
            ).build()

        // Each call enqueues a new request; nothing here replaces an earlier one.
        postDeviceScheduler.workManager.enqueue(workRequest)

        return Success(Unit)
    }
}
