/*
 * Creates WorkManager workers through a dependency-injection subcomponent. For each request it
 * builds a fresh WorkerComponent bound to that worker's parameters and maps worker classes to the
 * component's providers. It then resolves the requested class name, renaming one legacy class, and
 * returns a new instance from the matching provider. Unknown or non-worker class names end in an
 * exception instead of a null return.
 */
package com.dalrelia.apps.android.backgroundjob

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import worker.WorkerComponent
import com.pelnono.analytics.backgroundjob.AnalyticsEventTransmissionWorker
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker
import com.pelnono.apps.android.backgroundjob.worker.PostDeviceAndPreferencesWorker
import com.pelnono.apps.android.backgroundjob.worker.PostUserAccountSettingsWorker
import com.pelnono.apps.android.backgroundjob.worker.SmileyDownloadWorker
import com.pelnono.apps.android.backgroundjob.worker.SyncConfigWorker
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker
import com.pelnono.backroundjobs.worker.PostDeviceWorker
import com.pelnono.backroundjobs.worker.PostShareThreadWorker
import com.pelnono.backroundjobs.worker.PostVisitThreadWorker
import com.pelnono.backroundjobs.worker.SendPressedNotificationOcularEventWorker
import javax.inject.Provider

class AppWorkerFactory(private val workerSubComponentBuilder: WorkerComponent.Builder) :
        WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker {
        // The component is built anew on every call, so its providers inject this worker's own
        // WorkerParameters.
        val workerComponent =
            workerSubComponentBuilder.withWorkerParameters(workerParameters)
                .build()

        // Keys are the concrete worker classes. mapOf keeps this declaration order, which decides
        // the fallback search below.
        val workerMap = mapOf<Class<out ListenableWorker>, Provider<ListenableWorker>>(
            PostDeviceAndPreferencesWorker::class.java to workerComponent.cleanupWorker,
            PostActivityConfigurationWorker::class.java to workerComponent.notificationWorker,
            PostUserAccountSettingsWorker::class.java to workerComponent.mediaWorker,
            SmileyDownloadWorker::class.java to workerComponent.syncWorker,
            SyncConfigWorker::class.java to workerComponent.uploadWorker,
            CancelAndroidNotificationWorker::class.java to workerComponent.dataWorker,
            PostDeviceWorker::class.java to workerComponent.pollWorker,
            SendPressedNotificationOcularEventWorker::class.java to workerComponent.rateWorker,
            PostShareThreadWorker::class.java to workerComponent.resetWorker,
            PostVisitThreadWorker::class.java to workerComponent.dailyWorker,
            AnalyticsEventTransmissionWorker::class.java to workerComponent.backupWorker
        )

        // The legacy analytics worker class name is mapped to its replacement
        val classToLoad = if (workerClassName == "com.pelnono.analytics.backgroundjob.SendAnalyticsEventWorker") {
            AnalyticsEventTransmissionWorker::class.java.name
        } else {
            workerClassName
        }

        // Class.forName throws if the name cannot be loaded, and asSubclass throws if the class is
        // not a ListenableWorker. Both happen before the null check.
        var creator = workerMap[Class.forName(classToLoad).asSubclass(ListenableWorker::class.java)]

        if (creator == null) {
            for (entry in workerMap) {
                val workerClassKey = entry.key
                // Matches a key that is the requested class or a subtype of it, so asking for a
                // superclass returns the first subclass listed above.
                if (Class.forName(classToLoad).asSubclass(ListenableWorker::class.java).isAssignableFrom(workerClassKey)) {
                    creator = workerMap[workerClassKey]
                    break
                }
            }
        }
        requireNotNull(creator) { "Unknown worker class: ${Class.forName(classToLoad).asSubclass(ListenableWorker::class.java)}" }

        try {
            // Each get() asks the provider for a new instance, and any failure is rethrown wrapped
            // in a plain Exception.
            return creator.get()
        } catch (e: Exception) {
            throw Exception(e)
        }
    }
}
