/*
 * Singleton ApiError case without data, usable wherever any ApiError type is expected.
 */
package app.error

object PayloadTooLargeError : ApiError<Nothing>()
