/*
 * Converts RuleApiRepresentation to and from JSON with Moshi, matching the snake_case keys by
 * their position in options. Reading gathers each field into a nullable local and builds the
 * object only after the closing brace, so key order in the payload does not matter and unknown
 * keys are skipped. Writing always emits both names in a fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RuleApiRepresentationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RuleApiRepresentation>() {
  /**
   * Index 0 selects the maximum and index 1 the minimum in fromJson, so reordering these names
   * breaks that mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("max_character_count",
      "min_character_count")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "maxCharacterCount")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "minCharacterCount")

  override fun toString(): String = "GeneratedJsonAdapter(RuleApiRepresentation)"

  override fun fromJson(reader: JsonReader): RuleApiRepresentation {
    var maxCharacterCount: Int? = null
    var minCharacterCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for the maximum throws at once, unlike an absent key, which is
        // only reported after the loop.
        0 -> maxCharacterCount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("maxCharacterCount", "max_character_count", reader)
        1 -> minCharacterCount = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing maximum throws here, while a missing or null minimum simply stays null.
    return RuleApiRepresentation(
        maxCharacterCount = maxCharacterCount ?: throw
            Util.missingProperty("maxCharacterCount", "max_character_count", reader),
        minCharacterCount = minCharacterCount
    )
  }

  override fun toJson(writer: JsonWriter, value: RuleApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("max_character_count")
    intAdapter.toJson(writer, value.maxCharacterCount)
    writer.name("min_character_count")
    nullableIntAdapter.toJson(writer, value.minCharacterCount)
    writer.endObject()
  }
}
