/*
 * The successful case of Result, holding its value, with Nothing as its failure type.
 */
package app.result

data class Success<out SuccessT>(
    val value: SuccessT
) : Result<SuccessT, Nothing>()
