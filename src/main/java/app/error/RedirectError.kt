/*
 * One data-free ApiError object; ApiError<Nothing> lets it stand for any error type.
 */
package app.error

object RedirectError : ApiError<Nothing>()
