/*
 * Adapts ItemDao to the cancel-notification worker's repository. DAO calls run on Dispatchers.IO,
 * and the entity-to-model mapping runs on Dispatchers.Default.
 */
package repository

import app.data.dao.ItemDao
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AndroidNotificationRepositoryImpl(private val androidTemplateNotificationDao: ItemDao) :
    CancelAndroidNotificationWorker.AndroidNotificationRepository {

    /**
     * The type argument goes to getListByName, so the lookup is by that name. Each entity becomes
     * an AndroidNotification of its uniqueId and stackId, and no match gives an empty list.
     */
    override suspend fun findByStackId(type: String): List<CancelAndroidNotificationWorker.AndroidNotification> {
        val notificationList = withContext(Dispatchers.IO) {
            androidTemplateNotificationDao.getListByName(type)
        }
        return withContext(Dispatchers.Default) {
            notificationList.map { notificationEntity ->
                CancelAndroidNotificationWorker.AndroidNotification(notificationEntity.uniqueId, notificationEntity.stackId)
            }
        }
    }

    /**
     * Removes the stored row through deleteByKey and reports nothing about whether a row existed.
     */
    override suspend fun cancelByUniqueId(uniqueId: String) {
        withContext(Dispatchers.IO) {
            androidTemplateNotificationDao.deleteByKey(uniqueId)
        }
    }
}
