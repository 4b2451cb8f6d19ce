/*
 * Converts ValidationErrorAcceptRegulation to and from a one-key JSON object, mapping the
 * accept_regulation key to the message property. fromJson skips every other key and throws if
 * accept_regulation is null or missing, so an error body without it cannot be read as this type.
 * toJson writes that key alone.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ValidationErrorAcceptRegulationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ValidationErrorAcceptRegulation>() {
    /**
     * With a single name, selectName returns 0 for accept_regulation and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accept_regulation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    public override fun toString(): String =
        "GeneratedJsonAdapter(ValidationErrorAcceptRegulation)"

    public override fun fromJson(reader: JsonReader): ValidationErrorAcceptRegulation {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null here throws at once, naming both message and accept_regulation.
                0 -> message = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("message", "accept_regulation", reader)

                -1 -> {
                    // Other fields of the error body are discarded with their values; for example,
                    // {"email": "x", "accept_regulation": "y"} gives message "y".
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // message is still null here only when the key never appeared.
        return ValidationErrorAcceptRegulation(message ?: throw
            Util.missingProperty("message", "accept_regulation", reader))
    }

    public override fun toJson(writer: JsonWriter,
            regulation: ValidationErrorAcceptRegulation?): Unit {
        // Null input is refused rather than written as JSON null.
        if (regulation == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accept_regulation")
        this.stringAdapter.toJson(writer, regulation.message)
        writer.endObject()
    }
}
