/*
 * Reads and writes PinnedThreadListingContextApiRepresentation as a JSON object with a single
 * context_items key. The list is decoded by an adapter that Moshi resolves for List of
 * ContextItemApiRepresentation, so each element follows the item adapter's rules. Unknown keys are
 * skipped, and the result is built only after endObject.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PinnedThreadListingContextApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PinnedThreadListingContextApiRepresentation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("context_items")

    /**
     * Requested with a parameterized List type so the element type is known to Moshi despite
     * erasure.
     */
    private val listOfContextItemApiRepresentationAdapter:
                JsonAdapter<List<PinnedThreadListingContextApiRepresentation.ContextItemApiRepresentation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            PinnedThreadListingContextApiRepresentation.ContextItemApiRepresentation::class.java), emptySet(),
            "contextItems")

    override fun toString(): String = "GeneratedJsonAdapter(PinnedThreadListingContextApiRepresentation)"

    override fun fromJson(reader: JsonReader): PinnedThreadListingContextApiRepresentation {
        var contextItems: List<PinnedThreadListingContextApiRepresentation.ContextItemApiRepresentation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for context_items throws, while an empty array [] is accepted and
                // yields an empty list.
                0 -> contextItems = listOfContextItemApiRepresentationAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("contextItems",
                    "context_items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key is absent altogether, construction fails with missingProperty rather than
        // defaulting to an empty list.
        return PinnedThreadListingContextApiRepresentation(
            contextItems = contextItems ?: throw Util.missingProperty("contextItems", "context_items", reader)
        )
    }

    /**
     * A null value is rejected; a caller that needs null output must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: PinnedThreadListingContextApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("context_items")
        listOfContextItemApiRepresentationAdapter.toJson(writer, value.contextItems)
        writer.endObject()
    }
}
