/*
 * Reads and writes one ContextItemApiRepresentation as a JSON object with five keys. fromJson
 * stores each value in a nullable local as its key is matched by index against options, and skips
 * unknown keys. After endObject it checks that the four required fields were seen, then calls the
 * constructor. One long adapter serves both thread_id and display_date, and toJson writes the keys
 * in the same order as options.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PinnedThreadListingContextApiRepresentation_ContextItemApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PinnedThreadListingContextApiRepresentation.ContextItemApiRepresentation>() {
    /**
     * Positions 0 to 4 feed the when branches in fromJson, so reordering this list without the
     * branches assigns values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("thread_id", "display_date", "position",
        "title", "list_utm")

    /**
     * Shared by threadId and displayDateInSeconds, even though it was looked up under the threadId
     * name.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "threadId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "position")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * Declared nullable so a JSON null for list_utm can be stored; the checks in fromJson are what
     * reject null for the other keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "listUtm")

    override fun toString(): String = "GeneratedJsonAdapter(PinnedThreadListingContextApiRepresentation.ContextItemApiRepresentation)"

    override fun fromJson(reader: JsonReader):
                PinnedThreadListingContextApiRepresentation.ContextItemApiRepresentation {
        var threadId: Long? = null
        var displayDateInSeconds: Long? = null
        var position: Int? = null
        var title: String? = null
        var listUtm: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required keys throw on an explicit null, so {"thread_id":null} fails here rather
                // than at construction.
                0 -> threadId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("threadId",
                    "thread_id", reader)
                1 -> displayDateInSeconds = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("displayDateInSeconds", "display_date", reader)
                2 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
                    "position", reader)
                3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                // list_utm is the only field with no null check, so a JSON null and a missing key
                // both end as listUtm = null.
                4 -> listUtm = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing required key throws missingProperty, naming both the Kotlin name and the
        // JSON name; an item lacking title fails even when the other four are present.
        return PinnedThreadListingContextApiRepresentation.ContextItemApiRepresentation(
            threadId = threadId ?: throw Util.missingProperty("threadId", "thread_id", reader),
            displayDateInSeconds = displayDateInSeconds ?:
                    throw Util.missingProperty("displayDateInSeconds", "display_date", reader),
            position = position ?: throw Util.missingProperty("position", "position", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            listUtm = listUtm
        )
    }

    /**
     * The write order matches options, so output produced here reads back through the same index
     * mapping.
     */
    override fun toJson(writer: JsonWriter, value:
    PinnedThreadListingContextApiRepresentation.ContextItemApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("thread_id")
        longAdapter.toJson(writer, value.threadId)
        writer.name("display_date")
        longAdapter.toJson(writer, value.displayDateInSeconds)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("list_utm")
        nullableStringAdapter.toJson(writer, value.listUtm)
        writer.endObject()
    }
}
