/*
 * Parses an API error body into an ApiErrorRepresentation, reading the messages array through one
 * delegate adapter and the validation object through another. Parsing tolerates gaps: a missing or
 * null messages field gives an empty array, and validation stays null when it is absent or sent as
 * an array. Writing is refused outright.
 */
package com.pelnono.network.adapter

import com.pelnono.network.apirepresentation.ApiErrorMessage
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class ApiErrorRepresentationJsonAdapter<ValidationErrorT>(
    private val messagesJsonAdapter: JsonAdapter<Array<ApiErrorMessage>>,
    private val validationJsonAdapter: JsonAdapter<ValidationErrorT>
) : JsonAdapter<ApiErrorRepresentation<ValidationErrorT?>>() {
    @FromJson
    override fun fromJson(reader: JsonReader): ApiErrorRepresentation<ValidationErrorT?> {
        reader.beginObject()

        var messages: Array<ApiErrorMessage>? = null
        var validation: ValidationErrorT? = null

        while (reader.hasNext()) {
            when (reader.nextName()) {
                // A null result from the delegate leaves messages unset, so the empty-array
                // fallback at the return applies.
                MESSAGES -> messagesJsonAdapter.fromJson(reader)?.let { messages = it }
                VALIDATION -> {
                    // Only a non-array value reaches the validation adapter; an array is consumed
                    // whole so the reader stays positioned at the next name.
                    if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                        reader.skipValue() // validation given as an array is skipped
                    } else {
                        validation = validationJsonAdapter.fromJson(reader)
                    }
                }
                else -> reader.skipValue()
            }
        }

        reader.endObject()

        return ApiErrorRepresentation(messages ?: emptyArray(), validation)
    }

    /**
     * Serialization is not supported.
     */
    @ToJson
    override fun toJson(writer: JsonWriter, representation: ApiErrorRepresentation<ValidationErrorT?>?): Nothing {
        throw UnsupportedOperationException()
    }

    companion object {
        const val MESSAGES = "messages"
        const val VALIDATION = "validation"
    }
}
