/*
 * Contract for a use case that returns a flow of Results.
 */
package app.usecase

import app.result.Result
import kotlinx.coroutines.flow.Flow

interface FlowUseCase<in ParamsT, ReturnT, ErrorT> {
    suspend operator fun invoke(params: ParamsT): Flow<Result<ReturnT, ErrorT>>
}
