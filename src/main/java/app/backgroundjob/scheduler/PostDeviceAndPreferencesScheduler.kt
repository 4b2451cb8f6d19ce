/*
 * Enqueues one-time WorkManager runs of PostDeviceAndPreferencesWorker that wait for a connected
 * network. Query parameters and a screen-name context can be passed as optional input data. The
 * static schedule entry point uses the application's WorkManager and adds no extras.
 */
package app.backgroundjob.scheduler

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.pelnono.apps.android.backgroundjob.worker.PostDeviceAndPreferencesWorker
import java.util.concurrent.TimeUnit

class PostDeviceAndPreferencesScheduler(private val workManager: WorkManager) {

    companion object {
        @JvmStatic
        fun schedule(context: Context) {
            WorkManager.getInstance(context.applicationContext).apply {
                PostDeviceAndPreferencesScheduler(this).enqueue()
            }
        }
    }

    fun enqueue(queryParams: String? = null, ocContext: String? = null) {
        val syncConstraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        val dataMap = HashMap<String, Any>().apply {
            // Null and empty strings are both skipped, so a call with no arguments gives empty
            // input data instead of keys holding blank values.
            if (!queryParams.isNullOrEmpty()) {
                put("com.belnerex.pelando.extra:query_parameters", queryParams)
            }
            if (!ocContext.isNullOrEmpty()) {
                put("com.belnerex.pelando.extra:ocular_context_screen_name", ocContext)
            }
        }

        val dataObject = Data.Builder().putAll(dataMap).build()

        val syncRequest = OneTimeWorkRequest.Builder(PostDeviceAndPreferencesWorker::class.java)
            .setConstraints(syncConstraints)
            .setInputData(dataObject)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
            .build()

        // This is a plain enqueue, not unique work, so each call adds another request even if one
        // is already pending.
        workManager.enqueue(syncRequest)
    }
}
