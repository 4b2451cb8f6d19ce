/*
 * Reads and writes ApiErrorMessage objects by hand with Moshi's streaming API. Field names are
 * matched through a prebuilt options table, and each value goes through a delegate adapter
 * obtained once at construction. Both fields may be absent, which leaves them null in the result.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [ApiErrorMessage].
 */
class ApiErrorMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiErrorMessage>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "message"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "code")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(ApiErrorMessage)"

    override fun fromJson(reader: JsonReader): ApiErrorMessage {
        reader.beginObject()
        var code: Int? = null
        var message: String? = null
        while (reader.hasNext()) {
            // selectName returns 0 for code, 1 for message and -1 for any other name, following
            // the order the options were listed in.
            when (reader.selectName(options)) {
                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The skipName just above is needed because a -1 from selectName leaves the
                    // name unconsumed; this line then discards the value, however deeply nested it
                    // is.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiErrorMessage(
            code = code,
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, message: ApiErrorMessage?) {
        if (message == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, message.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, message.message)
        writer.endObject()
    }
}
