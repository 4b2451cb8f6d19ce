/*
 * Contract for casting a ThreadVote, returning Unit or an ApiError failure.
 */
package app.thread.vote

import app.error2.ApiError
import app.usecase.UseCase

interface VoteOnThreadUseCase : UseCase<ThreadVote, Unit, ApiError>
