/*
 * Converts between a JSON object with one string member "username" and ValidationErrorUsername,
 * whose message property holds that string. fromJson matches member names against options, reads
 * the value through the shared String adapter and skips any other member. A null value or a
 * missing member raises an error rather than building the object. toJson writes the same single
 * member back.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

@Suppress("unused")
class ValidationErrorUsernameJsonAdapter(moshi: Moshi) : JsonAdapter<ValidationErrorUsername>() {

    /**
     * Index 0 from selectName means "username"; any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ValidationErrorUsername" + ")"
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ValidationErrorUsername {
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here raises an error that names the Kotlin property message and the
                // JSON name username.
                0 -> {
                    message = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "username", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "username" never appeared, message is still null and the missing-property error is
        // thrown after the whole object has been read.
        return ValidationErrorUsername(
            message = message ?: throw Util.missingProperty("message", "username", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ValidationErrorUsername?) {
        // Null is refused here, so callers must wrap the adapter in nullSafe to write it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
