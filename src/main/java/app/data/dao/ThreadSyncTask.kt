package app.data.dao

import androidx.room.CoroutinesRoom

internal abstract class ThreadSyncTask {

  abstract fun getDelayMillis(): Long
  abstract fun getIntervalMillis(): Long

  // Runs the two generated DAO steps, each in its own Room transaction.
  suspend fun performSync(list: List<*>) {
    // Throws ClassCastException unless the subclass also implements ThreadSyncDao.
    val dao = this as ThreadSyncDao
    // The prepare step commits before the store step starts, so a failed store leaves it
    // committed.
    CoroutinesRoom.execute(dao.database, true, PrepareSyncCallable(dao))
    CoroutinesRoom.execute(dao.database, true, StoreListCallable(dao, list))
  }
}
