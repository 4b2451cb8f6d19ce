/*
 * Wraps a caller-typed error value, so the resulting ApiError takes that value's type.
 */
package app.error

data class SpecificError<out ErrorT>(
    val error: ErrorT
) : ApiError<ErrorT>()
