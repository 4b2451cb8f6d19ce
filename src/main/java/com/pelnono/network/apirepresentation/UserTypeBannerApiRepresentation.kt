/*
 * Holds the three string values of a user type banner, each required and bound to its snake_case
 * JSON key.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UserTypeBannerApiRepresentation(
  @Json(name = "caption")
  public val caption: String,
  @Json(name = "icon_url")
  public val iconUrl: String,
  @Json(name = "display_type")
  public val displayType: String,
)
