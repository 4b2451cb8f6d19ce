/*
 * Stateless ApiError case as one shared object; its Nothing type fits every ApiError.
 */
package app.error

object ThrottledError : ApiError<Nothing>()
