/*
 * Sends one analytics event built from the work input. Every input entry except the event hash
 * becomes a string field. When a hash is given, the data that the collector holds for it is merged
 * in. The worker then needs an "event" field and a "time" input before handing the map to the
 * transmitter. A failed lookup or incomplete data ends the work for good, while a failed
 * transmission asks WorkManager to retry.
 */
package com.pelnono.analytics.backgroundjob

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics2.AnalyticsTransmitter
import app.analytics2.EventDataSource
import app.log.logError
import app.log.logInfo
import app.log.LogDispatcher
import app.result.Failure
import app.result.Success

class AnalyticsEventTransmissionWorker(
        context: Context,
        workerParameters: WorkerParameters,
        private val collector: EventDataSource,
        private val transmitter: AnalyticsTransmitter
) : CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result {
        // get the raw data
        val inputData = inputData.getKeyValueMap()

        val loggedEventHash = inputData["ocular_event_hash"] as? String
        val loggedEventTime = inputData["time"]

        // Values become strings, so {"ocular_event_hash":"h","time":17,"event":"x"} yields
        // {"time":"17","event":"x"}, and the time stays in the payload.
        val eventData = HashMap<String, String>().apply {
            inputData.forEach { (k, v) ->
                if (k != "ocular_event_hash") { put(k, v.toString()) }
            }
        }

        // merge it with the event (if present)
        if (!loggedEventHash.isNullOrEmpty()) {
            val result = collector.getEventData(loggedEventHash)
            if (result !is Success) {
                logError(LogDispatcher, "SendAnalyticsEventWorker",
                        "Analytics event could not be sent: could not find data for hash; hash = $loggedEventHash")
                return Result.failure()
            }
            // Stored entries are put over the input ones, so a key found in both ends up with the
            // stored value.
            eventData += result.value
        }

        // send it
        val eventName = eventData["event"]
        if (eventName == null || loggedEventTime == null) {
            logError(LogDispatcher, "SendAnalyticsEventWorker",
                    "Analytics event could not be sent: incomplete data; " +
                            "id = $eventName, time (seconds since Epoch) = $loggedEventTime")
            return Result.failure()
        }
        val networkCallResult = transmitter.transmit(eventData)
        return when (networkCallResult) {
            is Success -> {
                logInfo(LogDispatcher, "SendAnalyticsEventWorker", "Analytics event has been transmitted: $eventName")
                Result.success()
            }
            is Failure -> Result.retry()
        }
    }

}
