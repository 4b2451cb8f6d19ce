package app.listbanner.data

import app.result.Failure
import app.result.Result
import app.result.Success

/** The result that success makes of a success's value, or that failure makes of a failure. */
inline fun <T, E, R, F> Result<T, E>.flatMapSuccess(
    success: (T) -> Result<R, F>,
    failure: (Failure<E>) -> Result<R, F>
): Result<R, F> = when (this) {
    is Success -> success(value)
    is Failure -> failure(this)
}
