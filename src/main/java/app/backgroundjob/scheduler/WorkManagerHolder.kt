package app.backgroundjob.scheduler

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker

/**
 * Keeps the WorkManager it was given and enqueues the notification settings' posts on it.
 */
class WorkManagerHolder(val workManager: WorkManager) {

    /**
     * Posts one activity type's channel settings ("email=true&mobile_push=false") and bell flag
     * once the network is there.
     */
    fun scheduleActivityConfigurationPost(activityTypeId: Long, enabled: Boolean, namesAndValues: String, screenName: String) {
        val data = Data.Builder()
            .putLong("com.belnerex.pelando.extra:activity_type_id", activityTypeId)
            .putBoolean("com.belnerex.pelando.extra:enabled", enabled)
            .putString("com.belnerex.pelando.extra:names_and_values", namesAndValues)
            .putString("com.belnerex.pelando.extra:ocular_context_screen_name", screenName)
            .build()
        val request = OneTimeWorkRequest.Builder(PostActivityConfigurationWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(data)
            .build()
        workManager.enqueue(request)
    }
}
