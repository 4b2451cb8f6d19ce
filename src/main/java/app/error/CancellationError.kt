/*
 * A stateless ApiError case, shared as one instance and assignable to any ApiError type.
 */
package app.error

object CancellationError : ApiError<Nothing>()
