/*
 * Reads and writes ClickableUIElementApiRepresentation as a JSON object with Moshi's streaming
 * API. fromJson collects label and destination from a single pass over the keys and skips unknown
 * ones. It then builds the object, throwing if label was absent. toJson writes both keys in fixed
 * order through the same two adapters.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClickableUIElementApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClickableUIElementApiRepresentation>() {

    /**
     * Index 0 is label and 1 is destination, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label",
            "destination")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "label")

    private val nullableDestinationApiRepresentationAdapter: JsonAdapter<DestinationApiRepresentation?> =
            moshi.adapter(DestinationApiRepresentation::class.java, emptySet(), "destination")

    override fun toString(): String = "GeneratedJsonAdapter(ClickableUIElementApiRepresentation)"

    override fun fromJson(reader: JsonReader): ClickableUIElementApiRepresentation {
        // Both locals start null, and a repeated key keeps the last value read.
        var label: String? = null
        var destination: DestinationApiRepresentation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null label throws at once, separate from the missing-key check after
                // endObject.
                0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                    "label", reader)
                1 -> destination = nullableDestinationApiRepresentationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"destination": null} fails here for lack of label, while {"label": "x"}
        // builds with a null destination.
        return ClickableUIElementApiRepresentation(
            label = label ?: throw Util.missingProperty("label", "label", reader),
            destination = destination
        )
    }

    override fun toJson(writer: JsonWriter, value: ClickableUIElementApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Destination is written even when null and is delegated to the nullable adapter.
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("destination")
        nullableDestinationApiRepresentationAdapter.toJson(writer, value.destination)
        writer.endObject()
    }
}
