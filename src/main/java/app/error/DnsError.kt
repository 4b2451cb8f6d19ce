/*
 * A data-free ApiError case held as one object, assignable to any ApiError type.
 */
package app.error

object DnsError : ApiError<Nothing>()
