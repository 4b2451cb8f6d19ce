/*
 * A singleton ApiError case holding nothing, assignable to any ApiError type.
 */
package app.error

object SslError : ApiError<Nothing>()
