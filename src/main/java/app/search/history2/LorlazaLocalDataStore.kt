/*
 * Caches LorlazaMessage items through LorlazaMessageDao, using one mapper to turn models into
 * entities and the other to turn entities back into models. getCachedMessages returns a paging
 * DataSource.Factory in the requested order. getIndexAfter and getIndexBefore return the sort
 * value at the trailing and leading end of that order. Every method wraps its result in Success.
 */
package app.search.history2

import androidx.paging.DataSource
import app.result.Result
import app.result.Success
import data.lorlaza.LocalDataStore
import app.error2.SortOrder
import app.search.section.converter.MessageEntityMapper
import app.search.section.converter.MessageListMapper
import app.data.dao.LorlazaMessageDao
import app.lorlaza.home.LorlazaMessage as Message

class LorlazaLocalDataStore(
    private val lorlazaMessageDao: LorlazaMessageDao,
    private val toEntityMapper: MessageListMapper,
    private val toModelMapper: MessageEntityMapper,
) : LocalDataStore {
    
    override suspend fun getCachedMessages(
        sortOrder: SortOrder
    ): Success<DataSource.Factory<Int, Message>> {
        
        // DataSource.Factory.map yields a factory whose data sources convert each loaded entity
        // with the model mapper, so conversion happens per page load, not here.
        return Success(when (sortOrder) {
            SortOrder.ASCENDING -> lorlazaMessageDao.queryAsc().map { toModelMapper.apply(it) }
            SortOrder.DESCENDING -> lorlazaMessageDao.queryDesc().map { toModelMapper.apply(it) }
        })
    }
    
    override suspend fun getIndexAfter(
        sortOrder: SortOrder
    ): Success<Long> = Success(
        when (sortOrder) {
            // With stored sort values 10 to 50, ascending gives after 50 and before 10, while
            // descending gives after 10 and before 50.
            SortOrder.ASCENDING -> lorlazaMessageDao.getMaxSortValue()
            SortOrder.DESCENDING -> lorlazaMessageDao.getMinSortValue()
        }
    )
    
    override suspend fun getIndexBefore(
        sortOrder: SortOrder
    ): Success<Long> = Success(
        when (sortOrder) {
            SortOrder.ASCENDING -> lorlazaMessageDao.getMinSortValue()
            SortOrder.DESCENDING -> lorlazaMessageDao.getMaxSortValue()
        }
    )
    
    override suspend fun saveMessages(
        append: Boolean,
        data: List<Message>,
    ): Result<Unit, Unit> {
        val entities = toEntityMapper.apply(data)
        
        if (append) {
            // Executed as a single database transaction
            lorlazaMessageDao.insertMessagesInTransaction(entities)
        } else {
            // Both branches insert the same mapped entities; only the DAO method chosen differs.
            lorlazaMessageDao.insertMessages(entities)
        }
        
        // Success is returned once the insert call returns.
        return Success(Unit)
    }
}
