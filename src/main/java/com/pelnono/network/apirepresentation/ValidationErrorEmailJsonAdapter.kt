/*
 * Maps ValidationErrorEmail to a JSON object with the single key email, which carries the message
 * string. Reading scans every name in the object, keeps the value under email and discards the
 * rest. Writing emits exactly that one key.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ValidationErrorEmailJsonAdapter(moshi: Moshi) : JsonAdapter<ValidationErrorEmail>() {
    /**
     * Index 0 of these options is email; selectName returns -1 for anything not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "message"
    )

    override fun fromJson(reader: JsonReader): ValidationErrorEmail {
        var message: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value under email is rejected at once. A later duplicate key replaces an
                // earlier one.
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message", "email", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // the next hasNext starts at the following name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object such as {"other":"x"} never sets message and fails here.
        return ValidationErrorEmail(message ?: throw Util.missingProperty(
            "message", "email", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidationErrorEmail?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ValidationErrorEmail)"
}
