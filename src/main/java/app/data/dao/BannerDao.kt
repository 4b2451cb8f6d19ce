/*
 * Reads and writes banner and destination rows, keyed by their hash. Each lookup returns null when
 * no row matches. Both inserts use REPLACE, and `insert` forwards to `insertBanner`, so every
 * write path overwrites a row that has the same key.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.database.aggregates.DestinationEntityAndChildren
import app.search.suggestion.model.DestinationEntity as Destination2

@Dao
interface BannerDao {

    @Query("SELECT COUNT(*) FROM banners")
    fun countBanners(): Int

    @Transaction
    @Query("SELECT * FROM banners WHERE banners_hash = :hash")
    fun findBanner(hash: String): DestinationEntityAndChildren?

    @Query("SELECT criteria_list_banners_criteria_hash FROM criteria_list_banners WHERE criteria_list_banners_banner_hash = :bannerHash")
    fun findCriteriaHash(bannerHash: String): String?

    @Query("SELECT banners_hash FROM banners WHERE banners_hash = :hash")
    fun findBannerHash(hash: String): String?

    @Insert(
        onConflict = OnConflictStrategy.REPLACE
    )
    /**
     * With REPLACE, SQLite deletes any row that conflicts on a unique key and then inserts the new
     * one, so the stored row is always written whole.
     */
    fun insertBanner(banner: Destination2)

    @Insert(
        onConflict = OnConflictStrategy.REPLACE
    )
    /**
     * Room inserts the whole list in one transaction. Items with equal keys overwrite each other,
     * so the last one in the list wins.
     */
    fun insertBanners(banner: List<Destination2>)

    /** The push handler's name for [insertBanner]. */
    fun insert(destination: Destination2) = insertBanner(destination)


    @Query("SELECT destinations_destination_type FROM destinations WHERE destinations_hash = :hash")
    fun findDestinationType(hash: String): String?

    /**
     * Removes the destinations that nothing refers to any more; returns how many went.
     */
    fun deleteOrphans(): Int

    /**
     * The inner join returns a hash only when the URL row and its destination row both exist;
     * otherwise the result is null.
     */
    @Query("SELECT destinations_hash FROM destination_urls INNER JOIN destinations ON destination_urls_hash = destinations_hash WHERE destination_urls_url = :url")
    fun findHashByUrl(url: String): String?
}
