/*
 * Room DAO base for lorlaza_messages. It offers paging factories ordered by sort value in either
 * direction, a replace-on-conflict insert, and a sync path. That sync path runs a prepare step and
 * then an insert step through CoroutinesRoom, with each call awaited before the next starts.
 */
package app.data.dao

import androidx.paging.DataSource
import androidx.room.CoroutinesRoom
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.search.suggestion.model.LorlazaMessageEntity

abstract class ThreadSyncTask {

  abstract fun getMinSortValue(): Long
  abstract fun getMaxSortValue(): Long

  @Query("SELECT * FROM lorlaza_messages ORDER BY lorlaza_messages_sort_value ASC")
  abstract fun queryAsc(): DataSource.Factory<Int, LorlazaMessageEntity>

  @Query("SELECT * FROM lorlaza_messages ORDER BY lorlaza_messages_sort_value DESC")
  abstract fun queryDesc(): DataSource.Factory<Int, LorlazaMessageEntity>

  /**
   * A row whose key already exists is replaced by the incoming row.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract suspend fun insertMessages(messages: List<LorlazaMessageEntity>)

  @Transaction
  open suspend fun insertMessagesInTransaction(messages: List<LorlazaMessageEntity>) = performSync(messages)

  // Runs the two generated DAO steps, each in its own Room transaction.
  suspend fun performSync(list: List<*>) {
    // The cast throws ClassCastException unless the runtime subclass is a LorlazaMessageDao, which
    // supplies the database used below.
    val dao = this as LorlazaMessageDao
    CoroutinesRoom.execute(dao.database, true, PrepareSyncCallable(dao))
    CoroutinesRoom.execute(dao.database, true, ActionInsertTask(dao, list))
  }
}
