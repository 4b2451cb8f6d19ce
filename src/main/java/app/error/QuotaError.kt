/*
 * Stateless singleton ApiError case, assignable to any ApiError through its Nothing type.
 */
package app.error

object QuotaError : ApiError<Nothing>()
