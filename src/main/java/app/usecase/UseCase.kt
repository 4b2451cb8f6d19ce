/*
 * Contract for a suspending use case that returns one Result.
 */
package app.usecase

import app.result.Result

interface UseCase<in ParamsT, ReturnT, ErrorT> {
    suspend operator fun invoke(params: ParamsT): Result<ReturnT, ErrorT>
}
