package com.pelnono.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Reads a [RawJson] value as its raw JSON text and writes that text back as a string value.
 */
class RawJsonAdapter {

    @RawJson
    @FromJson
    fun fromJson(jsonReader: JsonReader, adapter: JsonAdapter<Any>): String {
        // The next value, whatever its shape, is read into plain values and re-encoded with the
        // given adapter as JSON text.
        return adapter.toJson(jsonReader.readJsonValue())
    }

    @ToJson
    fun toJson(jsonWriter: JsonWriter, @RawJson jsonString: String) {
        // The text is written as one quoted, escaped JSON string, not as nested JSON.
        jsonWriter.value(jsonString)
    }
}
