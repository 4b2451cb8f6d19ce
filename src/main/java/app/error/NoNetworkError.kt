/*
 * A singleton ApiError case with no fields, assignable to any ApiError type.
 */
package app.error

object NoNetworkError : ApiError<Nothing>()
