package app.common.coroutine

import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker
import androidx.core.app.NotificationManagerCompat

/**
 * Cancels a notification and, when it belongs to a stack, that stack's summary as well.
 */
class NotificationCanceller(
    private val notificationManager: NotificationManagerCompat): CancelAndroidNotificationWorker.AndroidNotificationManager {

    override suspend fun cancel(androidNotification: CancelAndroidNotificationWorker.AndroidNotification) {
        // The unique id is used as the tag with id 0; the notification must have been posted with
        // that same pair.
        notificationManager.cancel(androidNotification.uniqueId, 0)
        // The summary notification of a stack is tagged with the stack id
        androidNotification.stackId?.let { notificationManager.cancel("summary_$it", 0) }
    }
}
