/*
 * Serializes ValidationErrorPassword as a JSON object whose single key password holds message.
 * Reading goes through each name, decodes the password value with a Moshi String adapter and skips
 * the rest. Writing produces only that key.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ValidationErrorPasswordJsonAdapter(moshi: Moshi) : JsonAdapter<ValidationErrorPassword>() {
    /**
     * With password as the only option, matches give 0 and all other names give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "message"
    )

    override fun fromJson(reader: JsonReader): ValidationErrorPassword {
        var message: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null under password throws. A second password key replaces the first value.
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message", "password", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Name and value are both skipped so the loop continues at the next entry.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If password was absent, message is still null and a missing-property error is thrown.
        return ValidationErrorPassword(message ?: throw Util.missingProperty(
            "message", "password", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidationErrorPassword?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ValidationErrorPassword)"
}
