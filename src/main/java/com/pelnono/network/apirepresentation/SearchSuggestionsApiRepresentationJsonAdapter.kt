/*
 * Converts between JSON objects and SearchSuggestionsApiRepresentation using Moshi. fromJson reads
 * the keys in any order, matches each against a fixed name table and keeps each decoded value in a
 * local variable. It builds the object only after the closing brace. toJson writes the four keys
 * back in a fixed order. All four properties are required and non-null, so a JSON null or a
 * missing key throws instead of yielding a partial object.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SearchSuggestionsApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<SearchSuggestionsApiRepresentation>() {
  /**
   * selectName returns a name's position in this list, so the order must match the 0 to 3 branches
   * in fromJson; reordering one without the other stores values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("section_id", "section_title",
      "section_items", "section_analytics_id")

  /**
   * One String adapter serves all three string properties; the last argument only labels the
   * property.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sectionId")

  private val listOfSearchSectionItemApiRepresentationAdapter:
      JsonAdapter<List<SearchSectionItemApiRepresentation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchSectionItemApiRepresentation::class.java), emptySet(), "sectionItems")

  public override fun toString(): String = "GeneratedJsonAdapter(SearchSuggestionsApiRepresentation)"

  public override fun fromJson(reader: JsonReader): SearchSuggestionsApiRepresentation {
    var sectionId: String? = null
    var sectionTitle: String? = null
    var sectionItems: List<SearchSectionItemApiRepresentation>? = null
    var sectionAnalyticsId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null such as "section_id": null fails here at once, while an absent key
        // fails only after the loop.
        0 -> sectionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionId",
            "section_id", reader)
        1 -> sectionTitle = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sectionTitle", "section_title", reader)
        2 -> sectionItems = listOfSearchSectionItemApiRepresentationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sectionItems", "section_items", reader)
        3 -> sectionAnalyticsId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sectionAnalyticsId", "section_analytics_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local is still null only if its key never appeared, which raises a missing-property error
    // naming both the Kotlin and JSON names; a repeated key keeps its last value.
    return SearchSuggestionsApiRepresentation(
        sectionId = sectionId ?: throw Util.missingProperty("sectionId", "section_id", reader),
        sectionTitle = sectionTitle ?: throw Util.missingProperty("sectionTitle", "section_title",
            reader),
        sectionItems = sectionItems ?: throw Util.missingProperty("sectionItems", "section_items",
            reader),
        sectionAnalyticsId = sectionAnalyticsId ?: throw
            Util.missingProperty("sectionAnalyticsId", "section_analytics_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: SearchSuggestionsApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section_id")
    stringAdapter.toJson(writer, value.sectionId)
    writer.name("section_title")
    stringAdapter.toJson(writer, value.sectionTitle)
    writer.name("section_items")
    listOfSearchSectionItemApiRepresentationAdapter.toJson(writer, value.sectionItems)
    writer.name("section_analytics_id")
    stringAdapter.toJson(writer, value.sectionAnalyticsId)
    writer.endObject()
  }
}
