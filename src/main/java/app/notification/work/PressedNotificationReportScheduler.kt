/*
 * Enqueues a one-time SendPressedNotificationOcularEventWorker carrying a notification id and an
 * event time in milliseconds, with one unique work per id.
 */
package app.notification.work

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.pelnono.backroundjobs.worker.SendPressedNotificationOcularEventWorker

class PressedNotificationReportScheduler(private val workManager: WorkManager) {

    fun scheduleReport(notificationId: String, eventDateMs: Long) {
        val data = Data.Builder()
            .putString("arg:notification_id", notificationId)
            .putLong("arg:event_date_ms", eventDateMs)
            .build()
        val workRequest = OneTimeWorkRequest.Builder(SendPressedNotificationOcularEventWorker::class.java)
            .addTag(
                "PressedNotificationOcularReportScheduler"
            )
            .setInputData(data)
            .build()
        // REPLACE cancels any pending or running work for the same id, so the most recently
        // scheduled event time is the one that gets sent.
        workManager.enqueueUniqueWork(
            getUniqueWorkName(notificationId),
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    /**
     * Receives the notification id: "42" gives "PressedNotificationOcularReportWorkerName:42".
     */
    private fun getUniqueWorkName(type: String) = "$WORK_PREFIX:${type}"
    companion object {
        private const val WORK_PREFIX = "PressedNotificationOcularReportWorkerName"
    }
}
