package app.startup

import app.result.Result
import app.result.Success

/** Logs through the app's log dispatcher, tagged with the source class. */
fun logInfo(logDispatcher: Any?, sourceClass: String, message: String) = app.log.logInfo(logDispatcher, sourceClass, message)

fun logWarning(logDispatcher: Any?, sourceClass: String, message: String) = app.log.logWarning(logDispatcher, sourceClass, message)

/** Runs the block with the success value, if any, and hands the result on. */
inline fun <SuccessT, FailureT> Result<SuccessT, FailureT>.onSuccess(block: (SuccessT) -> Unit): Result<SuccessT, FailureT> {
    if (this is Success) block(value)
    return this
}
