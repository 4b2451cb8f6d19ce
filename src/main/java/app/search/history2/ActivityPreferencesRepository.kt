/*
 * Implements EventStatsStore by passing each count query and each Int-taking call straight to one
 * SharedPreferencesBridge member. The one exception is clearAll, which deletes rows through
 * ActivitiesDao. The interface and bridge names do not match (fetchBatch calls removeValue, for
 * example), so follow the mapping here rather than the names.
 */
package app.search.history2

import app.result.Result
import app.result.Success
import e.a.i.datastore.SharedPreferencesBridge
import app.data.eventstats.EventStatsStore
import app.data.dao.ActivitiesDao

class ActivityPreferencesRepository(
    private val preferencesBridge: SharedPreferencesBridge,
    private val activitiesDao: ActivitiesDao,
) : EventStatsStore {
    
    override fun countAll(): Result<Int, Unit> = preferencesBridge.getPageCount()
    
    override fun countFailed(): Result<Int, Unit> = preferencesBridge.getSizeValue()
    
    override fun countPending(): Result<Int, Unit> = preferencesBridge.getIntCount()
    
    override fun countSent(): Result<Int, Unit> = preferencesBridge.getIndex()
    
    override fun countStored(): Result<Int, Unit> = preferencesBridge.getCounter()
    
    override fun fetchBatch(i: Int): Result<Unit, Unit> = preferencesBridge.removeValue(i)
    
    override fun fetchPage(i: Int): Result<Unit, Unit> = preferencesBridge.setIntValue(i)
    
    override fun updatePage(i: Int): Result<Unit, Unit> = preferencesBridge.setPageValue(i)
    
    override fun deletePage(i: Int): Result<Unit, Unit> = preferencesBridge.setFlagValue(i)
    
    /**
     * The result of deleteAll is not inspected: Success(Unit) is returned whenever deleteAll
     * returns without throwing, and no preference value is touched.
     */
    override fun clearAll(): Result<Unit, Unit> {
        activitiesDao.deleteAll()
        return Success(Unit)
    }
    
    override fun removeBatch(i: Int): Result<Unit, Unit> = preferencesBridge.setCounter(i)
}
