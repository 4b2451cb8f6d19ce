/*
 * Sends an activity configuration change to the server, built from the work input. Nothing runs
 * unless an account is logged in, and all four extras must be present. The names-and-values string
 * is parsed into name/Boolean pairs, and the screen name is wrapped in a JSON payload. An
 * ActivityConfigSync built from these runs through a TaskRunner on the IO dispatcher. Its return
 * value and the call's result code choose between success and failure, with no retry.
 */
package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import android.text.TextUtils
import androidx.core.util.Pair
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.log.logDebug
import app.di.providers.AppUtils
import app.domain.model.JsonPayload
import app.log.LogDispatcher
import app.sync.requests.ActivityConfigSync
import app.tasks.base.TaskRunner
import app.messaging.query.ThreadQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PostActivityConfigurationWorker(private val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        logDebug(LogDispatcher, "PostActivityConfigurationWorker",
            "PostActivityConfigurationWorker.doInBackground() ${System.currentTimeMillis()}")
        // Without a logged-in account nothing is sent, yet the work still reports success.
        if (!AppUtils.isAccountLoggedIn(context)) return Result.success()

        // parse  extras
        val extras = inputData
        val namesAndValues = extras.getString("com.belnerex.pelando.extra:names_and_values")
        // Long.MIN_VALUE marks a missing id, and the check below rejects it.
        val activityTypeId = extras.getLong("com.belnerex.pelando.extra:activity_type_id", Long.MIN_VALUE)
        val allPairs = extras.keyValueMap
        // Null only when the key is absent; a value that is present but not a Boolean reads as
        // false.
        val enabled: Boolean? = if (allPairs.containsKey("com.belnerex.pelando.extra:enabled")) {
            allPairs["com.belnerex.pelando.extra:enabled"] as? Boolean ?: false
        } else {
            null
        }
        val screenName = extras.getString("com.belnerex.pelando.extra:ocular_context_screen_name")

        // check all required fields are populated
        if (namesAndValues.isNullOrEmpty() ||
            enabled == null ||
            activityTypeId == Long.MIN_VALUE ||
            screenName.isNullOrEmpty()
        ) {
            logDebug(LogDispatcher, "PostActivityConfigurationWorker", "doInBackground: extras" +
                " is null or does not contain all required arguments.")
            return Result.failure()
        }

        // parse the names and values
        val preferenceFacetValues: MutableList<Pair<String, Boolean>?>? = if (TextUtils.isEmpty(namesAndValues)) {
            null
        } else {
            // split into a list of name=value pairs
            val facets = arrayListOf<Pair<String, Boolean>?>()
            // For "a=true&b=false&" the trailing empty piece is dropped, which leaves the pairs
            // (a, true) and (b, false).
            val pairs = namesAndValues!!.split("&").dropLastWhile { it.isEmpty() }.toTypedArray()
            for (pair in pairs) {
                val nameAndValue = pair.split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
                // toBoolean gives true only for "true" in any letter case. A piece with no "=", or
                // with an empty value such as "a=", has no second element, so indexing it throws.
                facets.add(Pair(nameAndValue[0], nameAndValue[1].toBoolean()))
            }
            facets
        }

        // Analytics Status of the screen from where the event is triggered
        // For example, this gives {"screen_name":"Home"} for the screen "Home".
        val analyticsStatus = JsonPayload.Builder().put("screen_name", screenName).build()

        // Run the sync
        val apiCall = ActivityConfigSync(
            context,
            activityTypeId,
            enabled,
            preferenceFacetValues,
            analyticsStatus
        )
        // 2 is only a starting value. Success needs runTasks() to return 1 or the server to have
        // refused the call as a client error.
        var runTaskAsync = 2
        withContext(Dispatchers.IO) {
            runTaskAsync = TaskRunner(context, apiCall).runTasks()
        }
        // The result code is read after runTasks() has finished, so a client error from the server
        // counts as success even when runTasks() did not return 1.
        return if (ThreadQueries.isClientError(apiCall.resultCode) || runTaskAsync == 1) {
            Result.success()
        } else {
            Result.failure()
        }
    }
}
