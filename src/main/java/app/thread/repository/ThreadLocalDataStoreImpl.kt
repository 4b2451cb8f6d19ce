/*
 * Reads and writes the cached thread lists in the Room database. Reads of lists come as Flows
 * whose rows are mapped to domain items, with the work shifted to the IO dispatcher by flowOn.
 * Writes of several tables run inside a transaction, so a page's threads, users, merchants and
 * list rows are stored together. saveThreads is the shared write path for threads: saveThread
 * calls it on its own, and updateVoteCount calls it before inserting the list and pinned rows that
 * point at those threads.
 */
package app.thread.repository

import androidx.room.withTransaction
import app.data.model.ThreadList
import app.domain.model.Criteria2
import app.error2.ApiError
import app.error2.SortOrder
import app.result.Clock
import app.result.Failure
import app.result.Result
import app.result.Success
import app.search.history2.toEntity
import app.search.history2.toPepperThread
import app.search.suggestion.model.CriteriaPinnedThreadEntity
import app.search.suggestion.model.CriteriaThreadListEntity
import app.search.suggestion.model.CriteriaThreadListOrderEntity
import app.sponsored.remote.dto.PepperThread
import app.sponsored.remote.dto.SortedThreadItem
import app.sponsored.remote.dto.ThreadHeaderItem
import com.pelnono.database.PepperDatabase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The thread lists kept in the app's database: each criteria's list (criteria_thread_list), its
 * order (criteria_thread_list_order) and pinned threads (criteria_pinned_thread), with the threads,
 * their posters and merchants.
 */
class ThreadLocalDataStoreImpl(
    private val database: PepperDatabase,
    private val clock: Clock
) : ThreadLocalDataStore {

    /**
     * Checks only that a row with this id exists; the cursor is closed by use. A missing thread
     * fails with ThreadNotFound, which carries the id as a string.
     */
    override suspend fun getCachedThread(threadId: Long): Result<Unit, ApiError> = withContext(Dispatchers.IO) {
        database.query("SELECT threads_id FROM threads WHERE threads_id = ?", arrayOf(threadId)).use {
            if (it.moveToFirst()) Success(Unit) else Failure(ApiError.LookupError.ThreadNotFound(threadId.toString()))
        }
    }

    /** The list of criteria that the server no longer knows is dropped. */
    override suspend fun getCachedThreads(criteria: Criteria2): Result<Unit, ApiError> {
        // Removes the criteria's stored list; the other DAOs are handed to the deletion. The
        // answer is Success once the call returns.
        database.criteriaThreadListDao.deleteListByCriteriaHash(criteria.hash, database.criteriaDao2,
            database.criteriaSponsoredDao, database.countDao, database.criteriaListBannerDao)
        return Success(Unit)
    }

    override suspend fun getThreadList(criteria: Criteria2): Flow<Result<List<SortedThreadItem>, ApiError>> =
        database.criteriaThreadListDao.findThreadListFlow(criteria.hash).map { rows ->
            Success(rows.map {
                // toPepperThread gets null as its first argument. The sort value, display date and
                // tracking value come from the list row, not from the thread.
                SortedThreadItem(it.thread.toPepperThread(null, it.merchant, it.user), it.criteria.sortValue,
                    it.criteria.displayDateInMilliseconds, it.criteria.threadUtm)
            })
        }.flowOn(Dispatchers.IO)

    /**
     * Answers the stored sort order of the criteria. When no criteria row matches the hash, it
     * fails with InvalidCursorValue, which carries that hash.
     */
    override suspend fun getThreadSummary(criteria: Criteria2): Result<SortOrder, ApiError> =
        database.criteriaDao2.findCriteria(criteria.hash)?.let { Success(it.sortOrder) }
            ?: Failure(ApiError.LookupError.InvalidCursorValue(criteria.hash))

    override suspend fun saveThread(thread: PepperThread): Result<Unit, ApiError> {
        // The transaction makes the user, thread and merchant writes inside saveThreads apply
        // together.
        database.withTransaction { saveThreads(listOf(thread)) }
        return Success(Unit)
    }

    override suspend fun getSavedThreads(criteria: Criteria2): Flow<Result<List<ThreadHeaderItem>, ApiError>> =
        database.criteriaSponsoredDao.findByCriteriaHash(criteria.hash).map { rows ->
            Success(rows.map {
                // Pinned rows keep their position and title from the criteria row, next to the
                // joined thread, merchant and poster.
                ThreadHeaderItem(it.thread.toPepperThread(null, it.merchant, it.user), it.criteria.position,
                    it.criteria.displayDateInMilliseconds, it.criteria.title, it.criteria.threadUtm)
            })
        }.flowOn(Dispatchers.IO)

    /** The pinned thread is hidden from every list. */
    override suspend fun deleteThread(threadId: Long): Result<Unit, ApiError> = withContext(Dispatchers.IO) {
        // The filter is the thread id alone, so the pinned row goes away under every criteria hash
        // at once.
        database.runInTransaction {
            database.openHelper.writableDatabase.execSQL(
                "DELETE FROM criteria_pinned_thread WHERE criteria_pinned_thread_thread_id = ?", arrayOf(threadId))
        }
        Success(Unit)
    }

    override suspend fun markThreadRead(threadId: Long): Result<Unit, ApiError> = withContext(Dispatchers.IO) {
        // The viewed-thread store takes the id as a string.
        database.viewedThreadDao.markViewed(threadId.toString())
        Success(Unit)
    }

    /**
     * Stores a page of the list (a refresh replaces the list and its pinned threads, a next page is
     * added to it) and answers how many threads the page held.
     */
    override suspend fun updateVoteCount(
        isUpvote: Boolean, criteria: Criteria2, threadList: ThreadList
    ): Result<Int, ApiError> {
        val hash = criteria.hash
        // Read once, so every order row written for this page gets the same timestamp.
        val now = clock.now(TimeUnit.MILLISECONDS)
        val dao = database.criteriaThreadListDao
        database.withTransaction {
            // Regular and pinned threads are stored first, so the list and pinned rows inserted
            // below point at threads already present.
            val threads = threadList.data.map { it.thread } + threadList.dataSticky.map { it.thread }
            saveThreads(threads)
            // When isUpvote is true, the old list is cleared first, the same way getCachedThreads
            // clears it, and this page replaces it. When false, the rows are added to the existing
            // list.
            if (isUpvote) {
                dao.deleteListByCriteriaHash(hash, database.criteriaDao2, database.criteriaSponsoredDao,
                    database.countDao, database.criteriaListBannerDao)
            }
            // The sort order is saved only when the page carries a sorting criterion.
            threadList.sortingCriterion?.let { database.criteriaDao2.saveCriteria(CriteriaThreadListOrderEntity(hash, it, now)) }
            // insertChildren takes its lists by position: list rows first, then pinned rows, with
            // every other slot empty here.
            dao.insertChildren(
                threadList.data.map { CriteriaThreadListEntity(hash, it.thread.id, it.sortValue, it.timestampMillis, it.detail) },
                threadList.dataSticky.map { CriteriaPinnedThreadEntity(hash, it.thread.id, it.index, it.timestampMillis, it.title, it.detail) },
                emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
                emptyList(), emptyList(), emptyList(), emptyList()
            )
        }
        // Counts only regular threads. For example, a page of 20 threads plus 2 pinned answers 20.
        return Success(threadList.data.size)
    }

    /** The threads with their posters and merchants, synced now. */
    private suspend fun saveThreads(threads: List<PepperThread>) {
        // Each thread saved in this call is stamped with the same sync time.
        val now = clock.now(TimeUnit.MILLISECONDS)
        val dao = database.criteriaThreadListDao
        // Users are deduplicated by id, so a poster of three threads in the list is written once.
        dao.upsertThreads(threads.map { it.user.toEntity() }.distinctBy { it.id })
        // Threads go in the third slot and merchants in the sixth. Threads without a merchant add
        // none, and merchants are deduplicated by id.
        dao.insertChildren(
            emptyList(), emptyList(), threads.map { it.toEntity(now) }, emptyList(), emptyList(),
            threads.mapNotNull { it.merchant?.toEntity() }.distinctBy { it.id },
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList()
        )
    }
}
