/*
 * Carries the message the server sends under the accept_regulation key of a validation error.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ValidationErrorAcceptRegulation(
  @Json(name = "accept_regulation")
  public val message: String,
)
