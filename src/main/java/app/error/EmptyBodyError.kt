/*
 * Singleton ApiError case carrying no fields; ApiError<Nothing> lets it stand for any error type.
 */
package app.error

object EmptyBodyError : ApiError<Nothing>()
