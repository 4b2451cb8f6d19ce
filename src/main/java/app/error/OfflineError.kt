/*
 * Data-free ApiError case shared as one object; ApiError<Nothing> matches every error type.
 */
package app.error

object OfflineError : ApiError<Nothing>()
