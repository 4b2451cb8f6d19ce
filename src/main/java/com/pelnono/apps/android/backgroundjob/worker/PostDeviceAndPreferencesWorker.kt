/*
 * Registers the device with the backend in the background. doWork collects the Firebase messaging
 * token, optional query parameters and screen-name context from the worker input, and tokens from
 * the push handler and Adjust, then passes them all to a DeviceRegistrationSyncable. A TaskRunner
 * runs that syncable on the IO dispatcher, and the outcome is then read from the syncable's
 * resultCode. Client errors are logged and reported, but every path returns success, so
 * WorkManager never retries this job.
 */
package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.log.logMessage
import app.di.providers.AppUtils
import app.domain.model.JsonPayload
import app.log.LogDispatcher
import app.messaging.query.ThreadQueries
import app.core.data.api.logging.report.ErrorReporter
import com.dalrelia.apps.android.app.util.ThirdPartyNotificationHandlerImpl as PushNotificationHandler
import app.sync.requests.DeviceRegistrationSyncable
import app.tasks.base.TaskRunner
import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessaging
import com.pelnono.apps.android.api.exception.ErrorSyncableException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Locale

class PostDeviceAndPreferencesWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    companion object {
        private const val TAG = "PostDeviceAndPreferencesWorker"
    }

    override suspend fun doWork(): Result {
        LogDispatcher.logMessage(TAG, "PostDeviceAndPreferences.doInBackground() ${System.currentTimeMillis()}")

        // Suspends until the Firebase token task completes; if that task fails, await rethrows its
        // exception and doWork ends before any sync runs.
        val instanceId: String = FirebaseMessaging.getInstance().token.await()

        // Null when the input lacks this key; it is passed through to the syncable unchanged.
        val queryParams = inputData.getString("com.belnerex.pelando.extra:query_parameters")

        var surveyContext: JsonPayload? = null
        val screenName =
            inputData.getString("com.belnerex.pelando.extra:ocular_context_screen_name")
        if (screenName != null) {
            // The screen name is wrapped as {"screen_name": <name>}.
            surveyContext = JsonPayload.Builder().put("screen_name", screenName).build()
        }

        // Token from the push notification handler
        val batchToken = PushNotificationHandler().name

        // Get the adjust token
        val adjustToken = Adjust.getAdid()

        // Create and run the Syncable
        val syncable =
            DeviceRegistrationSyncable(
                applicationContext,
                true,
                null,
                null,
                instanceId,
                adjustToken,
                batchToken,
                queryParams,
                surveyContext,
                null
            )
        // The runner's return value is dropped here, so the outcome is judged only by
        // syncable.resultCode below, which must be read after this block finishes.
        withContext(Dispatchers.IO) {
            TaskRunner(applicationContext, syncable).runTasks()
        }

        // If there was an error, log and report it
        val resultCode: Int = syncable.resultCode
        if (ThreadQueries.isClientError(resultCode)) {
            val errorMessage = String.format(
                Locale.getDefault(),
                "PostDeviceAndPreferencesWorker Error during postDevice operation: %d",
                resultCode
            )
            ErrorReporter.getInstance().log(errorMessage)
            val infoMsg = syncable.errorMessage
            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // generic message.
            if (!TextUtils.isEmpty(infoMsg)) {
                AppUtils.reportError(
                    ErrorSyncableException(
                        infoMsg
                    )
                )
            } else {
                AppUtils.reportError(
                    ErrorSyncableException(
                        "Unknown error while processing postDevice service."
                    )
                )
            }
        }

        // Also reached after a reported client error; failure codes that are not client errors are
        // neither logged nor reported.
        return Result.success()
    }
}
