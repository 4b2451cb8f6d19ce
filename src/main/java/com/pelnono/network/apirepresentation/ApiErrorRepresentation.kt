package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonClass

/**
 * This generic class has no generated adapter; ApiErrorRepresentationJsonAdapterFactory supplies
 * one.
 */
@JsonClass(generateAdapter = false)
class ApiErrorRepresentation<out ValidationErrorT>(
    val messages: Array<ApiErrorMessage>,
    val validation: ValidationErrorT
)

/** One message of an error body: the server's error code and its text, each optional. */
@JsonClass(generateAdapter = true)
data class ApiErrorMessage(
    val code: Int? = null,
    val message: String? = null
)

/** The code of the first message, or null when the body has none. */
fun ApiErrorRepresentation<*>.errorCodeOrNull(): Int? = messages.firstOrNull()?.code

/** The text of the first message, or null when the body has none. */
fun ApiErrorRepresentation<*>.errorMessageOrNull(): String? = messages.firstOrNull()?.message
