/*
 * Reads and writes ThreadTypeApiRepresentation as a JSON object with one known key, type_id.
 * fromJson keeps the last type_id value it sees and skips every other key. After endObject it
 * throws if type_id never appeared. toJson refuses a null value and writes the single pair.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ThreadTypeApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<ThreadTypeApiRepresentation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type_id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(${ThreadTypeApiRepresentation::class.java.simpleName})"

  override fun fromJson(reader: JsonReader): ThreadTypeApiRepresentation {
    reader.beginObject()
    var id: Long? = null

    // If type_id is repeated, the later value replaces the earlier one. The loop ends when the
    // object has no more names.
    loop@while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                "type_id", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    return ThreadTypeApiRepresentation(
        id = id ?: throw Util.missingProperty("id", "type_id", reader)
    )
  }

  /**
   * A null value is rejected here, so callers that must write null need the nullSafe wrapper named
   * in the message.
   */
  override fun toJson(writer: JsonWriter, value: ThreadTypeApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type_id")
    longAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
