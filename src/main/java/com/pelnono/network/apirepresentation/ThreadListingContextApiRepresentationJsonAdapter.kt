/*
 * Converts ThreadListingContextApiRepresentation to and from JSON with Moshi's streaming reader
 * and writer. The constructor obtains a String adapter and a List-of-ContextItem adapter from the
 * given Moshi instance. fromJson matches each key against a prebuilt Options table, hands the
 * value to one of those adapters, and builds the object only after the closing brace. toJson
 * writes the two keys in a fixed order. Reading throws if either field is missing or explicitly
 * null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for JSON texts.
 */
internal class ThreadListingContextApiRepresentationJsonAdapter(moshi: Moshi) :
        JsonAdapter<ThreadListingContextApiRepresentation>() {

    /**
     * The option indices follow this order: 0 is sort_direction and 1 is context_items, and the
     * when branches in fromJson depend on that.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sort_direction", "context_items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "sortDirection")

    private val listOfContextItemApiRepresentationAdapter: JsonAdapter<List<ThreadListingContextApiRepresentation.ContextItemApiRepresentation>>

    override fun fromJson(reader: JsonReader): ThreadListingContextApiRepresentation? {
        var sortDirection: String? = null
        var contextItems: List<ThreadListingContextApiRepresentation.ContextItemApiRepresentation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sortDirection = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortDirection",
                        "sort_direction", reader)
                1 -> contextItems = listOfContextItemApiRepresentationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contextItems",
                        "context_items", reader)
                -1 -> {// Unknown name, skip it.
                    // An unrecognised key such as an extra "page" field returns -1, and it is
                    // dropped together with its value so reading continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null, so construction throws
        // missingProperty rather than building a partial object.
        return ThreadListingContextApiRepresentation(
                sortDirection = sortDirection ?: throw Util.missingProperty("sortDirection", "sort_direction",
                        reader),
                contextItems = contextItems ?: throw Util.missingProperty("contextItems", "context_items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ThreadListingContextApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sort_direction")
        stringAdapter.toJson(writer, value.sortDirection)
        writer.name("context_items")
        listOfContextItemApiRepresentationAdapter.toJson(writer, value.contextItems)
        writer.endObject()
    }

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("ThreadListingContextApiRepresentation")
        append(')')
    }

    init {
        val type = Types.newParameterizedType(List::class.java, ThreadListingContextApiRepresentation.ContextItemApiRepresentation::class.java)
        listOfContextItemApiRepresentationAdapter = moshi.adapter(type, emptySet(),
                "contextItems")
    }
}
