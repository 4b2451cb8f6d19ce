/*
 * Reads and writes ToggleableUIElementApiRepresentation as a JSON object with a single label key,
 * named the same in JSON and Kotlin. fromJson keeps the last label string seen and skips every
 * other key. After endObject it throws if no label arrived, and an explicit null label throws as
 * soon as it is read. toJson refuses a null value and writes only the label pair.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ToggleableUIElementApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<ToggleableUIElementApiRepresentation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

  override fun toString(): String = "GeneratedJsonAdapter(${ToggleableUIElementApiRepresentation::class.java.simpleName})"

  override fun fromJson(reader: JsonReader): ToggleableUIElementApiRepresentation {
    reader.beginObject()
    var label: String? = null

    loop@while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
            "label", reader)
        -1 -> {
          // Unknown keys are dropped here. The name is skipped first because selectName leaves an
          // unmatched name unread.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    return ToggleableUIElementApiRepresentation(
        label = label ?: throw Util.missingProperty("label", "label", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ToggleableUIElementApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.endObject()
  }
}
