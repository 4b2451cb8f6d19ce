/*
 * Field-free singleton ApiError case, usable as any ApiError through Nothing.
 */
package app.error

object TimeoutError : ApiError<Nothing>()
