/*
 * Sealed result with two outcomes; Success and Failure fill their unused side with Nothing.
 */
package app.result

sealed class Result<out SuccessT, out FailureT>
