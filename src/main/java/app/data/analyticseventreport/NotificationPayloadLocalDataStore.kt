/*
 * Looks up and deletes stored notification payloads by notification id.
 */
package app.data.analyticseventreport

interface NotificationPayloadLocalDataStore {
    suspend fun getPayload(id: String): String?
    suspend fun deletePayload(id: String)
}
