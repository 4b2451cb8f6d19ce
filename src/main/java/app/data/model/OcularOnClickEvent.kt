/*
 * Pairs an event name and its data, hashing their concatenation once at construction.
 */
package app.data.model

import app.common.coroutine.CoroutineUtils

data class OcularOnClickEvent(val eventName: String, val eventData: String) {
    val hash = CoroutineUtils.hashString(eventName + eventData)
}
