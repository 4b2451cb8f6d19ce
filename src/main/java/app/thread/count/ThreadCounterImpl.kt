/*
 * Implements ThreadCounter by forwarding every call to EntityCascadeHelper.deleteThreadById. The
 * class holds one EntityCascadeHelper and sixteen thread-related DAOs, all received through the
 * constructor, and keeps no other state. Each countThreads call hands those sixteen DAOs plus the
 * thread id to the helper and returns whatever Int the helper produces. The result and any side
 * effects therefore depend entirely on that helper.
 */
package app.thread.count

import app.data.dao.ActionDao
import app.data.dao.ActivitiesDao
import app.data.dao.AdditionalInfoContract
import app.data.dao.ThreadModelDao
import app.data.dao.CommentGapDao
import app.data.dao.CriteriaSponsoredDao
import app.data.dao.CriteriaThreadListDao
import app.data.dao.EntityCascadeHelper
import app.data.dao.PinnedThreadMetadataDao
import app.data.dao.SectionCleanupDao
import app.data.dao.ThreadDao
import app.data.dao.ThreadGapDao
import app.data.dao.ThreadGroupDao
import app.data.dao.ThreadListAccess
import app.data.dao.ThreadSyncDao
import app.data.dao.ThreadMetadataDao
import app.data.dao.UpdateDao

/**
 * Internal, so only this module can construct it; every constructor dependency is private and
 * read-only.
 */
internal class ThreadCounterImpl(
    private val deleteWithDependenciesDao: EntityCascadeHelper,
    private val criteriaThreadListDao: CriteriaThreadListDao,
    private val threadListDao: ThreadListAccess,
    private val threadGapDao: ThreadGapDao,
    private val commentDao: ThreadModelDao,
    private val commentGapDao: CommentGapDao,
    private val updateDao: UpdateDao,
    private val additionalInfoDao: AdditionalInfoContract,
    private val activitiesDao: ActivitiesDao,
    private val actionDao: ActionDao,
    private val criteriaPinnedThreadDao: CriteriaSponsoredDao,
    private val pinnedThreadDao: SectionCleanupDao,
    private val pinnedThreadMetadataDao: PinnedThreadMetadataDao,
    private val threadMetadataDao: ThreadMetadataDao,
    private val threadGroupDao: ThreadGroupDao,
    private val threadLocationDao: ThreadSyncDao,
    private val threadDao: ThreadDao
) : ThreadCounter {

  /**
   * Arguments are positional, so this DAO order must be kept in step with any change to
   * deleteThreadById's parameter list.
   */
  override suspend fun countThreads(threadId: Long): Int =
      deleteWithDependenciesDao.deleteThreadById(
          criteriaThreadListDao, threadListDao, threadGapDao,
          commentDao, commentGapDao,
          updateDao, additionalInfoDao,
          activitiesDao, actionDao,
          criteriaPinnedThreadDao, pinnedThreadDao,
          pinnedThreadMetadataDao, threadMetadataDao,
          threadGroupDao, threadLocationDao, threadDao,
          threadId)
}
