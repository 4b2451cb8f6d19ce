/*
 * Converts SearchCriteriaApiRepresentation to and from a JSON object with the keys query and tab.
 * fromJson collects both values into locals, skips unknown keys, and builds the object only after
 * the closing brace is read. toJson writes both names in a fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class SearchCriteriaApiRepresentationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchCriteriaApiRepresentation>() {

    /**
     * Index 0 is query and index 1 is tab, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("query", "tab")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "query",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "tab",
    )

    override fun fromJson(reader: JsonReader): SearchCriteriaApiRepresentation {
        var query: String? = null
        var tab: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null query fails here. An absent query fails after the loop, for
                // example {"tab":"x"} raises missingProperty.
                0 -> query = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("query", "query", reader)
                1 -> tab = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys and their whole values are discarded, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return SearchCriteriaApiRepresentation(
            query = query ?: throw Util.missingProperty("query", "query", reader),
            tab = tab,
        )
    }

    /**
     * A null value throws instead of writing JSON null; wrap the adapter with nullSafe() to allow
     * nulls.
     */
    override fun toJson(writer: JsonWriter, value: SearchCriteriaApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        stringAdapter.toJson(writer, value.query)
        writer.name("tab")
        nullableStringAdapter.toJson(writer, value.tab)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchCriteriaApiRepresentation)"
}
