/*
 * Converts SearchDisplayApiRepresentation to and from JSON objects keyed title, image_url,
 * template and image_placeholder_type. fromJson reads keys in any order into nullable locals,
 * passing each value to a per-field adapter taken from the Moshi instance at construction. It
 * checks required fields only after the object closes. toJson writes all four keys in a fixed
 * order and writes image_url even when it is null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class SearchDisplayApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<SearchDisplayApiRepresentation>() {
    /**
     * selectName returns a key's position in this list, so the when branches 0 to 3 in fromJson
     * must keep this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "image_url", "template", "image_placeholder_type")

    /**
     * The last argument is the Kotlin property name Moshi uses in error messages. Rejecting a JSON
     * null for title is done by the elvis throw in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "imageUrl")

    private val templateAdapter: JsonAdapter<SearchDisplayApiRepresentation.Template> =
        moshi.adapter(SearchDisplayApiRepresentation.Template::class.java, emptySet(), "template")

    private val placeholderTypeAdapter: JsonAdapter<SearchDisplayApiRepresentation.PlaceholderType> =
        moshi.adapter(SearchDisplayApiRepresentation.PlaceholderType::class.java, emptySet(), "imagePlaceholderType")

    override fun toString(): String = "GeneratedJsonAdapter(SearchDisplayApiRepresentation)"

    override fun fromJson(reader: JsonReader): SearchDisplayApiRepresentation {
        var title: String? = null
        var imageUrl: String? = null
        var template: SearchDisplayApiRepresentation.Template? = null
        var imagePlaceholderType: SearchDisplayApiRepresentation.PlaceholderType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unrecognised key returns -1, and both the name and its value are skipped, so
            // extra server fields are ignored. A repeated known key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for title, template or image_placeholder_type throws
                // unexpectedNull at once, while image_url may be null.
                0 -> title = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("title", "title", reader)
                1 -> imageUrl = nullableStringAdapter.fromJson(reader)
                2 -> template = templateAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("template", "template", reader)
                3 -> imagePlaceholderType = placeholderTypeAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("imagePlaceholderType", "image_placeholder_type", reader)
            }
        }
        reader.endObject()

        // An absent key is only caught here, after endObject. For example, an object with title
        // and template but no image_placeholder_type fails on the third check with
        // missingProperty, which names both the property and the JSON key.
        val localTitle = title ?: throw com.squareup.moshi.internal.Util.missingProperty("title", "title", reader)
        val localTemplate = template ?: throw com.squareup.moshi.internal.Util.missingProperty("template", "template", reader)
        val localImagePlaceholderType = imagePlaceholderType ?: throw com.squareup.moshi.internal.Util.missingProperty("imagePlaceholderType", "image_placeholder_type", reader)

        return SearchDisplayApiRepresentation(localTitle, imageUrl, localTemplate, localImagePlaceholderType)
    }

    override fun toJson(writer: JsonWriter, value: SearchDisplayApiRepresentation?) {
        // A null top-level value is refused, so callers needing nulls must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("template")
        templateAdapter.toJson(writer, value.template)
        writer.name("image_placeholder_type")
        placeholderTypeAdapter.toJson(writer, value.imagePlaceholderType)
        writer.endObject()
    }
}
