/*
 * Declares synchronous event-statistics operations: page-based fetch, delete and update, plus
 * counts and batch fetch or removal. Each returns a Result with Unit as its error.
 */
package app.data.eventstats

import app.result.Result

// MARK: Event Store Protocol
interface EventStatsStore {
    fun countPending():  Result<Int, Unit>
    fun fetchPage(page: Int):  Result<Unit, Unit>
    fun deletePage(page: Int):  Result<Unit, Unit>
    fun updatePage(page: Int):  Result<Unit, Unit>

    fun countAll():    Result<Int, Unit>
    fun countSent():   Result<Int, Unit>
    fun fetchBatch(size: Int):    Result<Unit, Unit>
    fun countFailed():    Result<Int, Unit>
    fun clearAll():    Result<Unit, Unit>
    fun removeBatch(size: Int):   Result<Unit, Unit>
    fun countStored(): Result<Int, Unit>

}
