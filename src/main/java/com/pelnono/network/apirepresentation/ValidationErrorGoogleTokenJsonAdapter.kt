/*
 * Turns a JSON object with the key google_token into ValidationErrorGoogleToken and back, storing
 * the string value as message. fromJson reads through a String adapter from Moshi, keeps only the
 * google_token entry and skips the rest. toJson writes that one key.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ValidationErrorGoogleTokenJsonAdapter(moshi: Moshi) : JsonAdapter<ValidationErrorGoogleToken>() {
    /**
     * selectName returns 0 for google_token and -1 for any unlisted name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("google_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "message"
    )

    override fun fromJson(reader: JsonReader): ValidationErrorGoogleToken {
        var message: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value throws. Repeated keys overwrite, so the last value wins.
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "google_token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The entire unknown value is consumed, even when it is an object or an array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input like {} leaves message null and so throws a missing-property error.
        return ValidationErrorGoogleToken(message ?: throw Util.missingProperty("message", "google_token", reader))
    }

    override fun toJson(writer: JsonWriter, value: ValidationErrorGoogleToken?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("google_token")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ValidationErrorGoogleToken)"
}
