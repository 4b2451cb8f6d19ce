/*
 * Stores and reads the thread lists of each criteria. insertOrUpdate is the write path: in one
 * transaction it can first clear everything stored for the criteria, then saves the order row,
 * upserts users and inserts every child entity list with REPLACE. The other DAOs arrive as
 * parameters, so their writes join this transaction only when they come from the same Room
 * database. Reads return Flows of aggregates. Cleanup removes expired rows, the rows of one
 * thread, and lists whose criteria has no order row.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import app.database.aggregates.ThreadFromCriteriaThreadList
import app.database.aggregates.UserLight
import app.search.suggestion.model.BannerEntity
import app.search.suggestion.model.CriteriaEntity
import app.search.suggestion.model.CriteriaListBannerEntity
import app.search.suggestion.model.CriteriaPinnedThreadEntity
import app.search.suggestion.model.CriteriaThreadListEntity
import app.search.suggestion.model.CriteriaThreadListOrderEntity
import app.search.suggestion.model.DestinationEntity as Destination2
import app.search.suggestion.model.DestinationUrl
import app.search.suggestion.model.ExplorationDefinitionEntity
import app.search.suggestion.model.GroupLink
import app.search.suggestion.model.Group
import app.search.suggestion.model.Merchant
import app.search.suggestion.model.ThreadEntity
import app.search.suggestion.model.TopDisplayEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CriteriaThreadListDao {

    // --------------------------------------------------------------------------------------
    // INSERT
    // --------------------------------------------------------------------------------------

    @Query("""
        DELETE FROM criteria_thread_list 
        WHERE criteria_thread_list_expires_at IS NOT NULL AND criteria_thread_list_expires_at <= :currentTimeInMilliseconds
    """)
    /**
     * A null expiry is never removed here, and an expiry equal to the current time counts as
     * expired.
     */
    fun deleteOlderThan(currentTimeInMilliseconds: Long)

    @Query("SELECT COUNT(*) FROM criteria_thread_list WHERE criteria_thread_list_criteria_hash = :criteriaHash")
    fun countByCriteriaHash(criteriaHash: String): Int

    @Upsert
    suspend fun insertThreads(auxDatas: List<UserLight>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateThreads(auxDatas: List<UserLight>)

    @Upsert
    suspend fun upsertThreads(auxDatas: List<UserLight>)

    /**
     * The steps run in a fixed order. Clearing must come first, or deleteCriteria and
     * deleteThreadList would remove the order row and list rows this call writes. With
     * replaceExisting false, the new rows merge with the stored ones, and REPLACE overwrites the
     * same keys. If any step throws, the whole transaction rolls back.
     */
    @Transaction
    suspend fun insertOrUpdate(
        criteriaHash: String,
        replaceExisting: Boolean,
        bundle: ThreadBundle,
        criteriaDao: CriteriaThreadListOrderDao,
        sponsoredDao: CriteriaSponsoredDao,
        countDao: CountDao,
        listBannerDao: CriteriaListBannerDao,
        auxData: CriteriaThreadListOrderEntity,
        items: List<Long>,
        payloads: List<CriteriaThreadListEntity>,
        likeStates: List<CriteriaPinnedThreadEntity>,
        extractedUrls: List<ThreadEntity>,
        threads: List<UserLight>,
        replies: List<Group>,
        inactivityDurations: List<GroupLink>,
        validationStates: List<Merchant>,
        notificationPayloads: List<CriteriaListBannerEntity>,
        lookupData: List<BannerEntity>,
        contentPackaging: List<Destination2>,
        batchOperations: List<DestinationUrl>,
        analyticsData: List<ExplorationDefinitionEntity>,
        resultClasses: List<TopDisplayEntity>,
        extractedCriteria: List<CriteriaEntity>
    ) {
        // With true, the criteria's old threads, order row, sponsored rows and banner links are
        // removed before the new data is written.
        if (replaceExisting) {
            this.deleteListByCriteriaHash(criteriaHash, criteriaDao, sponsoredDao, countDao, listBannerDao)
        }
        criteriaDao.saveCriteria(auxData)
        this.upsertThreads(threads)
        this.insertChildren(
            payloads,
            likeStates,
            extractedUrls,
            replies,
            inactivityDurations,
            validationStates,
            notificationPayloads,
            lookupData,
            contentPackaging,
            batchOperations,
            analyticsData,
            resultClasses,
            extractedCriteria
        )
    }

    /**
     * Room writes each list into its entity's table in one transaction, with REPLACE on key
     * conflicts. Empty lists write nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChildren(
        payloads: List<CriteriaThreadListEntity>,
        likeStates: List<CriteriaPinnedThreadEntity>,
        extractedUrls: List<ThreadEntity>,
        replies: List<Group>,
        inactivityDurations: List<GroupLink>,
        validationStates: List<Merchant>,
        notificationPayloads: List<CriteriaListBannerEntity>,
        lookupData: List<BannerEntity>,
        contentPackaging: List<Destination2>,
        batchOperations: List<DestinationUrl>,
        analyticsData: List<ExplorationDefinitionEntity>,
        resultClasses: List<TopDisplayEntity>,
        extractedCriteria: List<CriteriaEntity>
    )

    /**
     * Delete the [CriteriaThreadListEntity] rows of a criteria
     */
    @Query("DELETE FROM criteria_thread_list WHERE criteria_thread_list_criteria_hash = :criteriaHash")
    suspend fun deleteThreadList(criteriaHash: String)

    @Transaction
    suspend fun deleteListByCriteriaHash(
        criteriaHash: String,
        criteriaDao: CriteriaThreadListOrderDao,
        sponsoredDao: CriteriaSponsoredDao,
        countDao: CountDao,
        listBannerDao: CriteriaListBannerDao
    ) {
        this.deleteThreadList(criteriaHash)
        criteriaDao.deleteCriteria(criteriaHash)
        countDao.countByCriteriaHash(criteriaHash)
        sponsoredDao.deleteByCriteriaHash(criteriaHash)
        listBannerDao.removeCriteria(criteriaHash)
    }

    /**
     * Find a list and get all their children aggregated
     */
    @Transaction
    @Query(""" SELECT * FROM criteria_thread_list 
        WHERE criteria_thread_list_criteria_hash = :criteriaHash""")
    /**
     * Room re-queries and re-emits whenever a table read by the query or by the aggregate's
     * relations changes.
     */
    fun findThreadListFlow(criteriaHash: String): Flow<List<ThreadFromCriteriaThreadList>>

    @Transaction
    @Query(""" SELECT * FROM criteria_thread_list 
        WHERE criteria_thread_list_criteria_hash = :criteriaHash""")
    /**
     * Runs the same query as findThreadListFlow and emits the same aggregates.
     */
    fun findThreadsFlow(criteriaHash: String): Flow<List<ThreadFromCriteriaThreadList>>

    /**
     * Get the number of thread lists stored
     */
    @Query("SELECT COUNT(*) FROM criteria_thread_list")
    fun countThreadLists(): Int

    /**
     * Removes the thread from every criteria list that contains it, whatever the criteria.
     */
    @Query("DELETE FROM criteria_thread_list WHERE criteria_thread_list_thread_id = :threadId")
    fun deleteByThreadId(threadId: Long)

    /**
     * Removes the lists whose criteria has no order row any more; returns how many rows went.
     */
    @Query("DELETE FROM criteria_thread_list WHERE criteria_thread_list_criteria_hash IN (SELECT criteria_thread_list_criteria_hash FROM criteria_thread_list LEFT JOIN criteria_thread_list_order ON criteria_thread_list_order_criteria_hash = criteria_thread_list_criteria_hash WHERE criteria_thread_list_order_criteria_hash IS NULL)")
    fun deleteOrphanThreadLists(): Int
}
