package app.thread.vote

import app.result.Failure
import app.result.Result

/** This value as the failure of a result. */
fun <FailureT> FailureT.failure(): Failure<FailureT> = Failure(this)

/** Hands a failure on as the failure of another result type; called only on a [Failure]. */
fun <FailureT> Result<*, FailureT>.failurePass(): Failure<FailureT> = this as Failure<FailureT>
