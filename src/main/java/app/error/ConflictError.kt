/*
 * One shared, data-free ApiError case; its Nothing type makes it usable for any ErrorT.
 */
package app.error

object ConflictError : ApiError<Nothing>()
