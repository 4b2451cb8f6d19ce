/*
 * Turns an HTTP error status into an enum constant, naming a few exact codes and otherwise falling
 * back to the unknown client or unknown server constant by range.
 */
package app.error

enum class HttpErrorCode {
    UNKNOWN_CLIENT_ERROR,
    BAD_REQUEST,
    UNAUTHORIZED,
    NOT_FOUND,
    METHOD_NOT_ALLOWED,
    UNKNOWN_SERVER_ERROR,
    INTERNAL_SERVER_ERROR,
    SERVICE_UNAVAILABLE;

    companion object {
        fun fromStatusCode(statusCode: Int): HttpErrorCode {
            // Anything outside 400..599 throws IllegalArgumentException: for example, 302 or 600
            // throws, 404 gives NOT_FOUND, 418 gives UNKNOWN_CLIENT_ERROR, and 502 gives
            // UNKNOWN_SERVER_ERROR.
            if (statusCode !in 400..499 && statusCode !in 500..599) {
                throw IllegalArgumentException("`statusCode` is not a valid HTTP error status code!")
            } else return when (statusCode) {
                400 -> BAD_REQUEST
                401 -> UNAUTHORIZED
                404 -> NOT_FOUND
                405 -> METHOD_NOT_ALLOWED
                in 500..599 -> {
                    when (statusCode) {
                        500 -> INTERNAL_SERVER_ERROR
                        503 -> SERVICE_UNAVAILABLE
                        else -> UNKNOWN_SERVER_ERROR
                    }
                }
                else -> UNKNOWN_CLIENT_ERROR
            }
        }
    }
}
