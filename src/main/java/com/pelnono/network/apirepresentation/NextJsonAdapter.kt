/*
 * Reads and writes Next as a one-key JSON object through a reused string adapter, ignoring any
 * other keys on input. Decoding requires after to be present and non-null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Next>() {
    private val options: JsonReader.Options = JsonReader.Options.of("after")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "after")

    override fun toString(): String = "GeneratedJsonAdapter(Next)"

    override fun fromJson(reader: JsonReader): Next {
        var after: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for after throws immediately, so {"after":null} fails here, while {}
                // fails only at construction below.
                0 ->
                    after = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("after",
                        "after", reader)
            }
        }
        reader.endObject()
        // Reaching this point without a value means the key never appeared, which raises a
        // missing-property error.
        return Next(
            after = after ?: throw Util.missingProperty("after", "after", reader))
    }

    /**
     * Null input is refused with an exception instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, next: Next?) {
        if (next == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("after")
        stringAdapter.toJson(writer, next.after)
        writer.endObject()
    }
}
