package app.result

/** Runs [block] with the failure's value when this is a [Failure]; returns this result either way. */
inline fun <SuccessT, FailureT> Result<SuccessT, FailureT>.ifFailure(block: (FailureT) -> Unit): Result<SuccessT, FailureT> {
    if (this is Failure) block(value)
    return this
}

/** The right value of this [Either]; a left value is an error of the caller's. */
fun <LeftT, RightT> Either<LeftT, RightT>.rightValueOrThrow(): RightT = when (this) {
    is Either.Right -> value
    is Either.Left -> throw IllegalStateException("Expected a right value, found $value")
}

/** A success with its value transformed; a failure as it is. */
inline fun <T, R, E> Result<T, E>.map(transform: (T) -> R): Result<R, E> = when (this) {
    is Success -> Success(transform(value))
    is Failure -> this
}
