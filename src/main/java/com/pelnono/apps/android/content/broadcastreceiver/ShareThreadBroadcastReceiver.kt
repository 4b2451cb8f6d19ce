/*
 * Turns a share-thread broadcast into background work. It reads the thread id, event time and
 * context string from the intent extras, and drops the broadcast when the context string is
 * missing or the id is -1 or lower. Otherwise it builds a network-bound one-time request for
 * PostShareThreadWorker and hands it to the injected WorkManager reference. Nothing is scheduled
 * when the intent has no extras.
 */
package com.pelnono.apps.android.content.broadcastreceiver

import android.content.Context
import android.content.Intent
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.log.logInfo
import app.log.logWarning
import app.notification.work.WorkManagerRef
import com.pelnono.backroundjobs.worker.PostShareThreadWorker
import dagger.android.DaggerBroadcastReceiver
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ShareThreadBroadcastReceiver : DaggerBroadcastReceiver() {

    companion object {
        private const val WORK_MANAGER_SCHEDULER_BACKOFF_DELAY = 30L
    }

    @Inject
    lateinit var shareThreadOcularContextScheduler: WorkManagerRef

    override fun onReceive(context: Context, intent: Intent) {
        // Must run first: the Dagger base class injects the scheduler field here, so reading that
        // field earlier would fail as an uninitialized lateinit.
        super.onReceive(context, intent)
        intent.extras?.let { extras ->
            val threadId = extras.getLong("com.belnerex.pelando:extra:thread_id", -1L)
            // Without an event date, the receive time is used.
            val eventDate = extras.getLong("com.belnerex.pelando:extra:event_date", System.currentTimeMillis())
            val ocularContext = extras.getString("com.belnerex.pelando:extra:ocular_context_as_string")

            app.log.LogDispatcher.logInfo("ShareThreadBroadcastReceiver", "onReceive() package name = ${null}")

            if (ocularContext == null) {
                app.log.LogDispatcher.logWarning("ShareThreadBroadcastReceiver", "onReceive() no OcularContext received")
                return
            }
            if (threadId <= -1L) {
                app.log.LogDispatcher.logWarning("ShareThreadBroadcastReceiver", "onReceive() invalid threadId = $threadId")
                return
            }
            val networkConstraints = Constraints
                .Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // These keys must match what PostShareThreadWorker reads. The package id is stored as
            // null, so requests from here reach the worker with a null package name.
            val inputData = Data.Builder()
                .putAll(
                    mapOf(
                        "ocular_context_as_string" to ocularContext,
                        "event_date" to eventDate,
                        "thread_id" to threadId,
                        "package_id" to null
                    )
                )
                .build()

            // The work runs only with a connected network. When the worker returns retry,
            // WorkManager first waits 30 minutes, then doubles the wait on each later attempt (30,
            // 60, 120 and so on).
            val work = OneTimeWorkRequest.Builder(PostShareThreadWorker::class.java)
                .setConstraints(networkConstraints)
                .setInputData(inputData)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    WORK_MANAGER_SCHEDULER_BACKOFF_DELAY,
                    TimeUnit.MINUTES
                )
                .build()

            // This is a plain enqueue, so two identical broadcasts produce two separate requests.
            shareThreadOcularContextScheduler.workManager.enqueue(work)
        }
    }

}
