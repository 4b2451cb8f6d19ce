/*
 * Converts LorlazaMessageApiRepresentation to and from JSON for Moshi by walking the object key by
 * key. The options table fixes which index selectName returns for each known key, and fromJson's
 * when branches depend on that order. The string and long adapters are taken from the Moshi
 * instance once, at construction, and do the per-value reading and writing. fromJson gathers each
 * field into a nullable local and requires all four once the object closes, while toJson writes
 * the four keys in the same order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [LorlazaMessageApiRepresentation].
 */
class LorlazaMessageApiRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<LorlazaMessageApiRepresentation>() {

    /**
     * The order here is the contract with fromJson: message_id is 0, sort_value 1, display_date 2,
     * content 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message_id",
        "sort_value",
        "display_date",
        "content")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
            "sortValue")

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("LorlazaMessageApiRepresentation").append(')')
    }

    override fun fromJson(reader: JsonReader): LorlazaMessageApiRepresentation {
        var id: String? = null
        var sortValue: Long? = null
        var displayDateInSeconds: Long? = null
        var content: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are not rejected, so a later occurrence overwrites the earlier value,
            // and -1 means the name is not in options.
            when (reader.selectName(options)) {
                // A known key with an explicit null value fails at once with unexpectedNull, which
                // differs from an absent key, handled after the loop.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "message_id", reader)
                1 -> sortValue = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sortValue", "sort_value", reader)
                2 -> displayDateInSeconds = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayDateInSeconds", "display_date", reader)
                3 -> content = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed together with their value so the reader stays
                    // positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, and missingProperty reports both the property
        // and the JSON key. For example, {"message_id":"x","sort_value":1,"content":"c"} fails on
        // displayDateInSeconds.
        return LorlazaMessageApiRepresentation(
            id = id ?: throw Util.missingProperty("id", "message_id", reader),
            sortValue = sortValue ?: throw Util.missingProperty("sortValue", "sort_value", reader),
            displayDateInSeconds = displayDateInSeconds ?: throw Util.missingProperty("displayDateInSeconds", "display_date", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, lorlazaMessageApiRepresentation: LorlazaMessageApiRepresentation?) {
        if (lorlazaMessageApiRepresentation == null) {
            // A null value is refused instead of being written as JSON null.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message_id")
        stringAdapter.toJson(writer, lorlazaMessageApiRepresentation.id)
        writer.name("sort_value")
        longAdapter.toJson(writer, lorlazaMessageApiRepresentation.sortValue)
        writer.name("display_date")
        longAdapter.toJson(writer, lorlazaMessageApiRepresentation.displayDateInSeconds)
        writer.name("content")
        stringAdapter.toJson(writer, lorlazaMessageApiRepresentation.content)
        writer.endObject()
    }
}
