/*
 * Reads and deletes notification payload strings by key, running each DAO call inside
 * withContext(Dispatchers.IO). getPayload yields null when the DAO returns no entry for the key.
 */
package app.search.history2

import app.data.analyticseventreport.NotificationPayloadLocalDataStore as NotificationPayloadDataStore
import app.data.dao.ThreadCacheDao as PayloadDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationPayloadLocalDataStore(
    private val payloadDao: PayloadDao,
) : NotificationPayloadDataStore {
    
    override suspend fun getPayload(key: String): String? =
        withContext(Dispatchers.IO) { payloadDao.loadCriteria(key)?.payload }
    
    override suspend fun deletePayload(key: String) {
        withContext(Dispatchers.IO) {
            payloadDao.deleteCriteria(key)
        }
    }
}
