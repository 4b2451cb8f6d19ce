/*
 * Like FlowUseCase, except that each emitted Result is wrapped in a Loadable.
 */
package app.usecase

import app.result.Loadable
import app.result.Result
import kotlinx.coroutines.flow.Flow

interface ResultFlowUseCase<in ParamsT, ReturnT, ErrorT> {
    suspend operator fun invoke(params: ParamsT): Flow<Loadable<Result<ReturnT, ErrorT>>>
}
