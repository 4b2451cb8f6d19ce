/*
 * Enqueues a one-time CancelAndroidNotificationWorker for a push message type and passes the type
 * as its input data.
 */
package app.notification.work

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker

class CancelNotificationScheduler(private val workManager: WorkManager) {

    fun scheduleCancelNotification(type: String) {
        val data = Data.Builder()
            .putString("arg:push_message_type", type)
            .build()
        val workRequest = OneTimeWorkRequest.Builder(CancelAndroidNotificationWorker::class.java)
            .addTag("CancelNotificationJobTag")
            .setInputData(data)
            .build()
        // KEEP with a name per type drops a new request while work for that type is still pending
        // or running.
        workManager.enqueueUniqueWork(
            getUniqueWorkName(type),
            ExistingWorkPolicy.KEEP,
            workRequest
        )
    }

    /**
     * For example, the type "chat" gives the name "CancelNotificationWorkName:chat".
     */
    private fun getUniqueWorkName(type: String) = "$WORK_PREFIX:${type}"
    companion object {
        private const val WORK_PREFIX = "CancelNotificationWorkName"
    }
}
