package app.common.coroutine

import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker
import q.i.j.p_2

/**
 * Cancels a notification and, when it belongs to a stack, that stack's summary as well.
 */
class NotificationCanceller(
    private val notificationManager: p_2): CancelAndroidNotificationWorker.AndroidNotificationManager {

    override suspend fun cancel(androidNotification: CancelAndroidNotificationWorker.AndroidNotification) {
        // The unique id is used as the tag with id 0; the notification must have been posted with
        // that same pair.
        notificationManager.b.cancel(androidNotification.uniqueId, 0)
        // The summary notification of a stack is tagged with the stack id
        androidNotification.stackId?.let { notificationManager.b.cancel("summary_$it", 0) }
    }
}
