/*
 * Room entity for the list_banners_metadata table, keyed by a String id, storing a hidden flag and
 * a Long insert date; @JvmField exposes each column as a plain field to Java callers.
 */
package app.search.suggestion.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "list_banners_metadata")
data class ListBannerMetadataEntity(
    @JvmField @PrimaryKey @ColumnInfo(name = "list_banners_metadata_id") val id: String,
    @JvmField @ColumnInfo(name = "list_banners_metadata_hidden") val hidden: Boolean,
    @JvmField @ColumnInfo(name = "list_banners_metadata_insert_date") val insertDate: Long
)
