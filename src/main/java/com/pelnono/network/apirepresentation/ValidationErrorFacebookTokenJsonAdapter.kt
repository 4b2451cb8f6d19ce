/*
 * Reads and writes ValidationErrorFacebookToken as a JSON object keyed by facebook_token, whose
 * string value becomes message. fromJson loops over the object's names, hands the matching value
 * to a String adapter from Moshi and skips unknown names with their values. toJson writes the same
 * single key.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ValidationErrorFacebookTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidationErrorFacebookToken>() {
    /**
     * Only facebook_token is listed, so selectName gives 0 for it and -1 for every other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("facebook_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "message"
    )

    override fun fromJson(reader: JsonReader): ValidationErrorFacebookToken {
        var message: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails immediately. With the key present twice, the second value
                // is the one kept.
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message", "facebook_token", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader positioned for the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When the key never appeared, for example in an empty object, construction is replaced by
        // a missing-property error.
        return ValidationErrorFacebookToken(message ?: throw Util.missingProperty(
            "message", "facebook_token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidationErrorFacebookToken?) {
        // Null is refused here; nullable values need nullSafe() around this adapter.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("facebook_token")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ValidationErrorFacebookToken)"
}
