/*
 * One shared ApiError case without data; Nothing makes it fit any ApiError type.
 */
package app.error

object GoneError : ApiError<Nothing>()
