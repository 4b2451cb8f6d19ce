/*
 * Keeps saved step results in memory as a stack with the newest at the head, so its size counts
 * saved steps. saveEvent pushes onto the head, and both load methods go through takeResult, which
 * returns Failure(ApiError.Forbidden) when no result fits the step.
 */
package app.inmemorycache

import app.error2.ApiError
import app.teldelor.data.MssuLocalDataStore
import app.teldelor.model.MssuDataInternalRepresentation
import app.result.Failure
import app.result.Result
import app.result.Success
import java.util.ArrayDeque

class BririniaDataStoreQueue : MssuLocalDataStore {

    private val results = ArrayDeque<MssuDataInternalRepresentation>()

    override fun loadStep(step: Int): Result<MssuDataInternalRepresentation, ApiError> =
        takeResult(step, false)

    override fun saveEvent(dataStoreResult: MssuDataInternalRepresentation): Result<Unit, ApiError> {
        results.addFirst(dataStoreResult)

        return Success(Unit)
    }

    override fun loadAlternateStep(step: Int): Result<MssuDataInternalRepresentation, ApiError> =
        takeResult(step, true)

    override fun clear(): Result<Unit, ApiError> {
        results.clear()

        return Success(Unit)
    }

    private fun takeResult(step: Int, getAdditionalScreen: Boolean): Result<MssuDataInternalRepresentation, ApiError> =
        when {
            // With more results stored than the step asks for, newer ones are dropped until size
            // equals step; with three saved, step 1 removes two and returns the oldest.
            results.size > step -> {
                while (results.size > step) {
                    results.removeFirst()
                }

                results.peekFirst()
            }
            // At exactly step results, the alternate path pushes and returns the head's
            // additionalScreen, while the plain path pops and returns the head.
            results.size == step -> {
                when (getAdditionalScreen) {
                    true -> results.peekFirst().additionalScreen?.let {
                        results.addFirst(it)

                        it

                    }

                    else -> results.removeFirst()

                }

            }
            else -> null
        }.run result@{
            return when (this) {
                null -> Failure(ApiError.Forbidden)
                else -> Success(this)
            }
        }
}
