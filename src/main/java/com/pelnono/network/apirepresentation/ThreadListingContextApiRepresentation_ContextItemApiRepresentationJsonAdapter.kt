/*
 * Converts between Moshi JSON objects and ContextItemApiRepresentation, mapping the snake_case
 * keys onto the Kotlin properties. fromJson reads the object in one pass, keeps each value in a
 * local nullable, and builds the item only after endObject so that required keys which never
 * appeared can be reported. toJson writes all four keys in a fixed order through the same delegate
 * adapters.
 */
package com.pelnono.network.apirepresentation

import com.pelnono.network.apirepresentation.ThreadListingContextApiRepresentation.ContextItemApiRepresentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ThreadListingContextApiRepresentation_ContextItemApiRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ContextItemApiRepresentation>() {

  /**
   * The index order here must match the when branches in fromJson: 0 thread_id, 1 display_date, 2
   * sort_value, 3 list_utm.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("thread_id", "display_date",
      "sort_value", "list_utm")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "threadId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sortValue")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "listUtm")

  override fun toString(): String = buildString(88) {
    append("GeneratedJsonAdapter(").append("ThreadListingContextApiRepresentation.ContextItemApiRepresentation")
        .append(')')
  }

  override fun fromJson(reader: JsonReader): ContextItemApiRepresentation {
    reader.beginObject()

    // Each local stays null until its key is read, and a repeated key overwrites the earlier
    // value.
    var threadId: Long? = null
    var displayDateInSeconds: Long? = null
    var sortValue: String? = null
    var listUtm: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          threadId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("threadId",
              "thread_id", reader)
        1 ->
          displayDateInSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "displayDateInSeconds", "display_date", reader)
        2 ->
          sortValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortValue",
              "sort_value", reader)

        // list_utm is the only optional field, so a JSON null and a missing key both leave listUtm
        // null.
        3 -> {
          listUtm = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // selectName leaves an unmatched name unread, so the name is skipped before its value
          // and unknown keys are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // A required field still null at this point means its key was absent, and missingProperty
    // names both the Kotlin and JSON keys.
    return ContextItemApiRepresentation(
        threadId = threadId ?: throw Util.missingProperty("threadId",
            "thread_id", reader),
        displayDateInSeconds = displayDateInSeconds ?: throw Util.missingProperty(
            "displayDateInSeconds", "display_date", reader),
        sortValue = sortValue ?: throw Util.missingProperty("sortValue",
            "sort_value", reader),
        listUtm = listUtm
    )
  }

  override fun toJson(writer: JsonWriter, value: ContextItemApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("thread_id")
    longAdapter.toJson(writer, value.threadId)
    writer.name("display_date")
    longAdapter.toJson(writer, value.displayDateInSeconds)
    writer.name("sort_value")
    stringAdapter.toJson(writer, value.sortValue)
    // list_utm is always named, but when listUtm is null the writer's null setting decides whether
    // the pair is emitted.
    writer.name("list_utm")
    nullableStringAdapter.toJson(writer, value.listUtm)
    writer.endObject()
  }
}
