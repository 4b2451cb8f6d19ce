/*
 * One stateless ApiError instance; Nothing as its type lets it fit any ApiError.
 */
package app.error

object ParseError : ApiError<Nothing>()
