/*
 * Reads and writes ThreadVoteApiRepresentation as a JSON object whose only known key, thread,
 * holds a nested thread object. The nested value is read and written by Moshi's adapter for
 * ThreadApiRepresentation, so this adapter handles only the outer object and skips any other key.
 * A missing thread key, or a value that reads as null, ends in a Moshi data exception.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ThreadVoteApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<ThreadVoteApiRepresentation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("thread")

  /**
   * This adapter is looked up once, at construction. The "thread" argument labels the property in
   * Moshi's error messages.
   */
  private val threadApiRepresentationAdapter: JsonAdapter<ThreadApiRepresentation> =
      moshi.adapter(ThreadApiRepresentation::class.java, emptySet(), "thread")

  override fun toString(): String = "GeneratedJsonAdapter(${ThreadVoteApiRepresentation::class.java.simpleName})"

  override fun fromJson(reader: JsonReader): ThreadVoteApiRepresentation {
    reader.beginObject()
    var thread: ThreadApiRepresentation? = null

    loop@while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> thread = threadApiRepresentationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thread",
            "thread", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    // endObject runs before the required check, so the whole object has been consumed when
    // missingProperty reports an absent thread.
    reader.endObject()
    return ThreadVoteApiRepresentation(
        thread = thread ?: throw Util.missingProperty("thread", "thread", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ThreadVoteApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("thread")
    threadApiRepresentationAdapter.toJson(writer, value.thread)
    writer.endObject()
  }
}
