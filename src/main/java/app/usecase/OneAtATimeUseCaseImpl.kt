package app.usecase

import app.result.Result
import app.result.Success

/**
 * UseCase that doesn't allow for re-entry.
 * While a call is running, further calls return [createBusyResult] instead.
 */
abstract class OneAtATimeUseCaseImpl<in ParamsT, ReturnT, ErrorT>(
    private val useCaseSemaphore: UseCaseSemaphore
) : UseCase<ParamsT, ReturnT, ErrorT> {
    override suspend operator fun invoke(params: ParamsT): Result<ReturnT, ErrorT> {
        // A rejected call returns at once and must not release the permit it never held.
        if (!useCaseSemaphore.tryAcquire()) {
            return Success(createBusyResult())
        }

        // finally frees the permit even when execute throws or the coroutine is cancelled.
        return try {
            execute(params)
        } finally {
            useCaseSemaphore.release()
        }
    }

    abstract suspend fun execute(params: ParamsT): Result<ReturnT, ErrorT>

    /**
     * A busy call gets Success with this value, never an error.
     */
    abstract fun createBusyResult(): ReturnT
}
