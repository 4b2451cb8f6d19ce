/*
 * Room DAO for displayed timestamp rows. deleteBefore compares with strict less-than, so a row
 * stamped exactly at the cutoff survives, and insert replaces any row whose key clashes.
 */
package app.data.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.search.suggestion.model.ListBannerMetadataEntity

interface TimestampDao {
  @Query("DELETE FROM displayed_timestamp_item WHERE displayed_timestamp_item_timestamp < :timeBuilderDateTime ")
  fun deleteBefore(timeBuilderDateTime: Long):Int

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(dispatchJobOperation: ListBannerMetadataEntity):Long

  @Update
  fun update(item: ListBannerMetadataEntity)
}
