/*
 * Converts ValidationErrorCurrentScreen to and from a JSON object whose one recognised key,
 * current_screen, maps to the message property. fromJson walks the object's names, reads the
 * matching value through a String adapter taken from the Moshi instance and skips every other
 * name. toJson writes that single key back.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ValidationErrorCurrentScreenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidationErrorCurrentScreen>() {
    /**
     * selectName gives 0 for current_screen and -1 for any other name, which drives the branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current_screen")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "message"
    )

    override fun fromJson(reader: JsonReader): ValidationErrorCurrentScreen {
        var message: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for the key throws instead of being stored. A repeated key
                // overwrites the earlier value, so the last one wins.
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message", "current_screen", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without the key, such as {}, leaves message null and ends in a
        // missing-property error.
        return ValidationErrorCurrentScreen(message ?: throw Util.missingProperty(
            "message", "current_screen", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidationErrorCurrentScreen?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_screen")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ValidationErrorCurrentScreen)"
}
