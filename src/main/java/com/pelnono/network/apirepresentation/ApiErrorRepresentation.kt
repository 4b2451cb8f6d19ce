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
