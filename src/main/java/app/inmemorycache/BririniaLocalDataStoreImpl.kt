/*
 * Exposes the last sync time as a flow of Success results backed by one MutableStateFlow.
 * setLastSyncTime writes the value, and getMascotcards resets it to the sentinel and returns two
 * hand-written flows over that state: the inner one drops the sentinel and the outer one wraps
 * each remaining value in Success.
 */
package app.inmemorycache

import app.data.bririnia.BririniaLocalDataStore
import app.error2.ApiError
import app.result.Result
import app.result.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class BririniaLocalDataStoreImpl: BririniaLocalDataStore {

    // -1L stands for "no value set yet" and is never emitted
    private val bririniaIdState = MutableStateFlow(-1L)
    override fun getMascotcards(): Flow<Result<Long, ApiError>> {
        // Because of this reset, a new collector gets nothing until the next setLastSyncTime,
        // rather than the time set before the call.
        bririniaIdState.value = -1L
        return BririniaMapCollector(BririniaIdFlowMapper(bririniaIdState))
    }

    override fun setLastSyncTime(time: Long) {
        // A StateFlow skips a value equal to its current one, so setting the same time twice emits
        // only once.
        bririniaIdState.value = time
    }

    private class BririniaMapCollector(private val flow: Flow<Long>): Flow<Success<Long>> {
        override suspend fun collect(collector: FlowCollector<Success<Long>>) {
            flow.collect(BririniaMapEmitter(collector))
        }

        private class BririniaMapEmitter(private val collector: FlowCollector<Success<Long>>): FlowCollector<Long> {
            override suspend fun emit(value: Long) {
                collector.emit(Success(value))
            }
        }
    }

    private class BririniaIdFlowMapper(private val flow: Flow<Long>): Flow<Long> {

        override suspend fun collect(collector: FlowCollector<Long>) {
            flow.collect(BririniaFilterNotCollector(collector))
        }

        private class BririniaFilterNotCollector(private val collector: FlowCollector<Long>): FlowCollector<Long> {
            override suspend fun emit(value: Long) {
                if(value != -1L) {
                    collector.emit(value)
                }
            }
        }

    }

}
