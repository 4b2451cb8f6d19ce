/*
 * Reads and writes DeviceApiRepresentation as a JSON object whose single required key is
 * device_id, skipping any other keys on input.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class DeviceApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceApiRepresentation>() {
    private val options = JsonReader.Options.of("device_id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "deviceId")

    override fun toString(): String = "GeneratedJsonAdapter(DeviceApiRepresentation)"

    override fun fromJson(reader: JsonReader): DeviceApiRepresentation {
        var deviceId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null is rejected with an error naming both the property and the JSON
                // key. A repeated key keeps the last value.
                0 -> deviceId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws missingProperty, because the class has no default to fall back on.
        return DeviceApiRepresentation(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader)
        )
    }

    /**
     * Always writes exactly one key. A null value must be handled by the nullSafe wrapper instead.
     */
    override fun toJson(writer: JsonWriter, value: DeviceApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_id")
        longAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }
}
