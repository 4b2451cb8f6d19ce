/*
 * Queues one background network job per analytics event. The event is first flattened by the
 * injected AnalyticsEventMapper, then packed into WorkManager input data with a capture time, and
 * handed to AnalyticsEventTransmissionWorker. That worker runs only when the device has a network
 * connection. The suspend call returns once the request is enqueued, not when the event is
 * actually sent.
 */
package app.analytics

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.events.OcularEvent
import app.result.dispatch.DispatcherProvider
import app.scheduling.WorkDependencies
import com.pelnono.analytics.backgroundjob.AnalyticsEventTransmissionWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class AnalyticsHelper(
    private val scheduler: WorkDependencies,
    private val transformer: AnalyticsEventMapper,
    private val coroutineDispatcherProvider: DispatcherProvider
) {

    suspend fun sendEvent(event: OcularEvent): Unit = withContext(coroutineDispatcherProvider.main()) {

        // 1. get a params map from the event
        val params: Map<String, Any?> = transformer.apply(event)

        // 2. enqueue net job
        val analyticsTransmissionConstraints =
            Constraints
                .Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        // The "time" entry is put after putAll, so it overwrites any "time" key the mapper
        // produced. WorkManager Data accepts only primitive, String and array values, so a map
        // value of any other type makes putAll throw IllegalArgumentException.
        val input = Data
            .Builder()
            .putAll(params)
            .putLong("time", scheduler.timeProvider.now(TimeUnit.SECONDS))
            .build()

        // If the worker asks to retry, exponential backoff starts at 30 minutes and doubles each
        // attempt, giving 30, 60, then 120 minutes, up to WorkManager's own cap.
        val workRequest = OneTimeWorkRequest.Builder(AnalyticsEventTransmissionWorker::class.java)
            .setConstraints(analyticsTransmissionConstraints)
            .setInputData(input)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.MINUTES)
            .build()

        scheduler.workManager.enqueue(workRequest)
    }
}
