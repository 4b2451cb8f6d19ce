/*
 * Declares opening a deep link and recording clicks and impressions with a JSON payload, start and
 * end times and an id.
 */
package app.share.api

import android.app.Activity
import android.content.Context
import app.domain.model.JsonPayload

interface TrackingHandler {
    fun openDeepLink(context: Context, url: String)
    fun trackClick(activity: Activity, jsonPayload: JsonPayload, startTime: Long, endTime: Long, id: String)
    fun trackImpression(activity: Activity, jsonPayload: JsonPayload, startTime: Long, endTime: Long, id: String)
}
