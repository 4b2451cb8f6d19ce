/*
 * Models every API failure as one sealed type, so a `when` over an error can be checked for
 * exhaustiveness. Status-only failures are singleton objects, while failures with details are data
 * classes holding a message or validation text. The nested sealed LookupError groups not-found
 * style failures, and each of them carries a message. Two computed flags sort any instance into
 * the lookup or access-denied group.
 */
package app.error2

sealed class ApiError {

    object ServerError : ApiError()

    object Timeout : ApiError()

    object Conflict : ApiError()


    object Unauthorized : ApiError()

    object Forbidden : ApiError()

    sealed class LookupError : ApiError() {
        /**
         * Abstract, so every LookupError subtype must supply a non-null message, and callers can
         * read it without knowing the concrete type.
         */
        abstract val message: String
        data class Generic(override val message: String) :  LookupError()
        data class ThreadNotFound(override val message: String): LookupError()
        data class ThreadNotAvailable(override val message: String) : LookupError()
        data class MerchantNotFound(override val message: String) : LookupError()
        data class EventNotFound(override val message: String) : LookupError()
        data class GroupNotFound(override val message: String) : LookupError()
        data class UserNotFound(override val message: String) : LookupError()
        data class InvalidCursorValue(override val message: String) : LookupError()
    }


    data class NotAuthenticatedError(val message: String?) : ApiError() {
        override fun toString(): String {
            // Replaces the data-class default, so logs print the name
            // NotAuthenticatedErrorOrInvalidToken rather than the class name.
            return "NotAuthenticatedErrorOrInvalidToken(message=$message)"
        }
    }

    data class UserSuspendedError(val message: String?) : ApiError()
    data class UserBannedError(val message: String?) : ApiError()
    data class UserDeletedError(val message: String?) : ApiError()

    object SessionExpired : ApiError()

    object Offline : ApiError()

    object Locked : ApiError()
    object Expired : ApiError()
    object RateLimited : ApiError()
    object Throttled : ApiError()

    data class ValidationError(
        val validation: String
    ) : ApiError()


    data class MessageError(
        val message: String,
    ) : ApiError()

    object Disabled : ApiError()
    object Maintenance : ApiError()
    object Gone : ApiError()
    object Cancelled : ApiError()
    object Unsupported : ApiError()
    object Invalid : ApiError()

    object Unavailable : ApiError()
    object Unexpected : ApiError()

    object Unknown : ApiError()

    /**
     * True only for MerchantNotFound, EventNotFound, GroupNotFound, UserNotFound and
     * InvalidCursorValue. Generic, ThreadNotFound and ThreadNotAvailable fall to else and yield
     * false, as does any non-lookup error.
     */
    val isLookupError: Boolean
        get() = when (this) {
            is LookupError.MerchantNotFound,
            is LookupError.EventNotFound,
            is LookupError.GroupNotFound,
            is LookupError.UserNotFound,
            is LookupError.InvalidCursorValue -> true
            else -> false
        }
    /**
     * Forbidden and Locked are not listed, so they yield false here.
     */
    val isAccessDenied: Boolean get() = when (this) {

        is NotAuthenticatedError,
        is UserSuspendedError,
        is UserBannedError,
        is UserDeletedError,
        is Unauthorized,
        is SessionExpired -> true
        else -> false
    }
}
