/*
 * Converts SearchSectionItemApiRepresentation to and from JSON. The nested display, destination
 * and analytics objects are handed to the adapters Moshi supplies for those types, so their own
 * rules apply inside each value. fromJson collects fields in any key order and then checks the
 * required ones. toJson always emits all four keys in a fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class SearchSectionItemApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<SearchSectionItemApiRepresentation>() {
    /**
     * Branch numbers in fromJson are positions in this list, so reordering it without changing the
     * branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("suggestion_id", "display", "destination", "on_click_analytics_event")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val searchDisplayApiRepresentationAdapter: JsonAdapter<SearchDisplayApiRepresentation> =
        moshi.adapter(SearchDisplayApiRepresentation::class.java, emptySet(), "display")

    private val destinationApiRepresentationAdapter: JsonAdapter<DestinationApiRepresentation> =
        moshi.adapter(DestinationApiRepresentation::class.java, emptySet(), "destination")

    private val nullableOcularOnClickEventApiRepresentationAdapter: JsonAdapter<OcularOnClickEventApiRepresentation?> =
        moshi.adapter(OcularOnClickEventApiRepresentation::class.java, emptySet(), "ocularOnClickEvent")

    /**
     * The string is built from fixed parts, and 56 is only an initial buffer size.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("SearchSectionItemApiRepresentation").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchSectionItemApiRepresentation {
        var id: String? = null
        var display: SearchDisplayApiRepresentation? = null
        var destination: DestinationApiRepresentation? = null
        var ocularOnClickEvent: OcularOnClickEventApiRepresentation? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1. Its name and value are skipped, so newer server fields do
            // not break parsing. A repeated key keeps the last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // suggestion_id, display and destination must not be JSON null, so each throws
                // unexpectedNull naming the Kotlin property and the JSON key.
                0 -> id = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "suggestion_id", reader)
                1 -> display = searchDisplayApiRepresentationAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("display", "display", reader)
                2 -> destination = destinationApiRepresentationAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("destination", "destination", reader)
                // on_click_analytics_event may be null or absent, and either case leaves the field
                // null without an error.
                3 -> ocularOnClickEvent = nullableOcularOnClickEventApiRepresentationAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // A missing required key is detected only after the whole object is read. For example, an
        // item with only suggestion_id and display throws missingProperty for destination here.
        val localId = id ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "suggestion_id", reader)
        val localDisplay = display ?: throw com.squareup.moshi.internal.Util.missingProperty("display", "display", reader)
        val localDestination = destination ?: throw com.squareup.moshi.internal.Util.missingProperty("destination", "destination", reader)

        return SearchSectionItemApiRepresentation(localId, localDisplay, localDestination, ocularOnClickEvent)
    }

    override fun toJson(writer: JsonWriter, value: SearchSectionItemApiRepresentation?) {
        // A null item is refused; callers must use nullSafe to write nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestion_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("display")
        searchDisplayApiRepresentationAdapter.toJson(writer, value.display)
        writer.name("destination")
        destinationApiRepresentationAdapter.toJson(writer, value.destination)
        writer.name("on_click_analytics_event")
        // on_click_analytics_event is written even when null, so the output always has all four
        // keys.
        nullableOcularOnClickEventApiRepresentationAdapter.toJson(writer, value.ocularOnClickEvent)
        writer.endObject()
    }
}
