/*
 * Holds the required device_id number from JSON and maps it to the app's DeviceId model.
 */
package com.pelnono.network.apirepresentation

import app.data.model.DeviceId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceApiRepresentation (
  @Json(name = "device_id") val deviceId: Long
)

fun DeviceApiRepresentation.toData() = DeviceId(
  deviceId = this.deviceId
)
