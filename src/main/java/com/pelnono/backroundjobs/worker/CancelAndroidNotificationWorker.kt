/*
 * Dismisses the stored notifications grouped under the push message type given in the input data.
 * It asks the repository for notifications whose stack id equals that type. It then cancels each
 * one through the manager and removes its record by unique id, one after another.
 */
package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import analytics.report.NotificationPayloadRepository
import kotlinx.coroutines.coroutineScope

class CancelAndroidNotificationWorker(
    context: Context,
    private val workerParameters: WorkerParameters,
    private val androidNotificationRepository: AndroidNotificationRepository,
    notificationPayloadRepository: NotificationPayloadRepository,
    private val androidNotificationManager: AndroidNotificationManager
) : CoroutineWorker(context, workerParameters) {

    companion object {
        /**
         * Input data key for the push message type, which is matched against notification stack
         * ids.
         */
        const val EXTRA_PUSH_MESSAGE_TYPE = "arg:push_message_type"
    }

    interface AndroidNotificationRepository {
        suspend fun findByStackId(stackId: String): List<AndroidNotification>

        suspend fun cancelByUniqueId(uniqueId: String)
    }

    interface AndroidNotificationManager {
        suspend fun cancel(androidNotification: AndroidNotification)
    }

    data class AndroidNotification(
        val uniqueId: String,
        val stackId: String?
    )

    override suspend fun doWork(): Result = coroutineScope {
        val pushMessageType = workerParameters.inputData.getString(EXTRA_PUSH_MESSAGE_TYPE)

        // If push type is null, we don't have information if we have to dismiss a notification
        if (pushMessageType == null) {
            // Reporting success keeps WorkManager from retrying a job that has nothing to match.
            return@coroutineScope Result.success()
        }

        // Retrieve all notifications whose stack id is the push message type
        val androidNotifications = androidNotificationRepository.findByStackId(pushMessageType)
        /**
         * For each item, the shown notification is cancelled before its record is removed. An
         * exception from either call leaves out doWork and skips the remaining items.
         */
        androidNotifications.forEach { androidNotification ->
            androidNotificationManager.cancel(androidNotification)
            androidNotificationRepository.cancelByUniqueId(androidNotification.uniqueId)
        }
        /**
         * An empty match list also ends here as success.
         */
        Result.success()
    }
}
