/*
 * Reads and writes Previous as a JSON object with one required string key, before. fromJson skips
 * any other keys and, after endObject, builds Previous only if before was seen; toJson writes that
 * key alone.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreviousJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Previous>() {
    private val options: JsonReader.Options = JsonReader.Options.of("before")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "before")

    override fun toString(): String = "GeneratedJsonAdapter(Previous)"

    override fun fromJson(reader: JsonReader): Previous {
        var before: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws here; if before appears twice, the last value wins.
                0 -> before = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("before",
                    "before", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {} the loop never assigns before, so this throws missingProperty.
        return Previous(
            before = before ?: throw Util.missingProperty("before", "before", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Previous?) {
        // Callers that need null output wrap this adapter with nullSafe, which handles null before
        // this method runs.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("before")
        stringAdapter.toJson(writer, value.before)
        writer.endObject()
    }
}
