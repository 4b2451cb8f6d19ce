package com.app.common.util.extensions

import app.result.Failure
import app.result.Result
import app.result.Success

/** The success value, or an exception for a failure. */
fun <SuccessT> Result<SuccessT, *>.getOrThrow(): SuccessT = when (this) {
    is Success -> value
    is Failure -> throw IllegalStateException("Failure: $value")
}
