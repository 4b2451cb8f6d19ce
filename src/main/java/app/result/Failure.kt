/*
 * The failed case of Result, holding the failure value, with Nothing as its success type.
 */
package app.result

data class Failure<out FailureT>(
    val value: FailureT
) : Result<Nothing, FailureT>()
