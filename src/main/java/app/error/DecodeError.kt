/*
 * Stateless singleton ApiError case; typed with Nothing so it matches every ApiError parameter.
 */
package app.error

object DecodeError : ApiError<Nothing>()
