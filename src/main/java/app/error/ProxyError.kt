/*
 * A shared, field-free ApiError case; typed with Nothing so it fits any ErrorT.
 */
package app.error

object ProxyError : ApiError<Nothing>()
