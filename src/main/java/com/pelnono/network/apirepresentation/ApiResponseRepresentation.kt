/*
 * Internal helpers that reduce an error body to its first message. A blank or missing text becomes
 * ApiError.Invalid, and any other text becomes a generic lookup error.
 */
package com.pelnono.network.apirepresentation

import app.error2.ApiError

internal fun <ValidationErrorT> ApiErrorRepresentation<ValidationErrorT>.errorCodeOrNull(): Int? =
    messages.firstOrNull()?.code?.toInt()

/**
 * A blank first text, such as three spaces, counts as absent here.
 */
internal fun <ValidationErrorT> ApiErrorRepresentation<ValidationErrorT>.errorMessageOrNull(): String? =
    messages.firstOrNull()?.message?.ifBlank { null }

/**
 * Without a non-blank first message the result is ApiError.Invalid, the app's internal error.
 */
internal fun <ValidationErrorT> ApiErrorRepresentation<ValidationErrorT>.toGenericErrorOrAppInternalError(): ApiError {
    val message = errorMessageOrNull()
    return if (message != null) {
        ApiError.LookupError.Generic(message)
    } else {
        ApiError.Invalid
    }
}
