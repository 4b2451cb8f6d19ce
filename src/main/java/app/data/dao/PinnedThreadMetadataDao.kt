/*
 * Internal DAO contract for pinned-thread metadata rows: batch insert and update, single upsert, a
 * suspending insert that returns a Long, row count, and deletion by id list or by a Long date
 * bound.
 */
package app.data.dao

import app.data.model.PinnedThreadMetadataEntity

internal interface PinnedThreadMetadataDao {

  fun insertMetadata(list: Collection<PinnedThreadMetadataEntity>)

  fun updateMetadata(list: Collection<PinnedThreadMetadataEntity>)

  fun upsertMetadata(metadataToUpsert: PinnedThreadMetadataEntity)

  suspend fun insertAndGetId(metadataToUpsert: PinnedThreadMetadataEntity): Long

  fun getCount(): Int

  fun deleteByIds(ids: List<Long>)

  fun deleteBefore(date: Long)
}
