/*
 * Maps a JSON object with optional previous and next keys to Cursors and back, delegating each
 * value to the Moshi adapters for Previous and Next. fromJson accepts the keys in any order, skips
 * unknown ones and leaves absent keys null. toJson writes both keys on every call.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CursorsJsonAdapter(moshi: Moshi) : JsonAdapter<Cursors>() {
  private val options: JsonReader.Options = JsonReader.Options.of("previous", "next")

  private val nullablePreviousAdapter: JsonAdapter<Previous?> = moshi.adapter(Previous::class.java,
      emptySet(), "previous")

  private val nullableNextAdapter: JsonAdapter<Next?> = moshi.adapter(Next::class.java, emptySet(),
      "next")

  public override fun toString(): String = "GeneratedJsonAdapter(Cursors)"

  public override fun fromJson(reader: JsonReader): Cursors {
    var previous: Previous? = null
    var next: Next? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is previous and 1 is next, matching the options order; a repeated key overwrites
      // the earlier value.
      when (reader.selectName(this.options)) {
        0 -> previous = this.nullablePreviousAdapter.fromJson(reader)
        1 -> next = this.nullableNextAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Cursors(
        previous = previous,
        next = next
    )
  }

  public override fun toJson(writer: JsonWriter, value: Cursors?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("previous")
    this.nullablePreviousAdapter.toJson(writer, value.previous)
    writer.name("next")
    this.nullableNextAdapter.toJson(writer, value.next)
    writer.endObject()
  }
}
