package app.search.history2

import app.search.data.notification.NotificationPayloadDataStore
import app.search.history2.dao.PayloadDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationPayloadLocalDataStore(
    private val payloadDao: PayloadDao,
) : NotificationPayloadDataStore {
    
    /**
     * DAO calls run on Dispatchers.IO, so callers on the main thread are not blocked.
     */
    override suspend fun getPayload(key: String): String =
        withContext(Dispatchers.IO) { payloadDao.getPayload(key).payload }
    
    override suspend fun deletePayload(key: String) {
        withContext(Dispatchers.IO) {
            payloadDao.deletePayload(key)
        }
    }
}
