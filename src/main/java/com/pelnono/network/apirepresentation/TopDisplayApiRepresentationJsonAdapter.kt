/*
 * Converts TopDisplayApiRepresentation to and from a JSON object with keys title, image_url and
 * template. fromJson reads the keys in any order and skips unknown ones. It then builds the object
 * through a cached reflective constructor that takes an int mask saying which parameters to
 * default. toJson writes all three keys back in a fixed order. title and template must be present
 * and non-null, while image_url may be null or absent.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopDisplayApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopDisplayApiRepresentation>() {

    /**
     * selectName returns the index in this list, so 0, 1 and 2 pick the branches below and any
     * other key gives -1.
     */
    private val options = JsonReader.Options.of("title", "image_url", "template")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "imageUrl")

    @Volatile
    private var constructorRef: Constructor<TopDisplayApiRepresentation>? = null

    override fun fromJson(reader: JsonReader): TopDisplayApiRepresentation {
        reader.beginObject()
        // Bit 1 cleared means image_url was read and its default value is not used
        var mask0 = -1
        var title: String? = null
        var imageUrl: String? = null
        var template: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull here, while a missing key is only
                // reported after the loop.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title",
                        reader
                    )
                1 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    // -1 and 0xfffffffd gives -3, so only bit 1 is cleared: an explicit JSON null
                    // keeps imageUrl null, whereas an absent key leaves the mask at -1 and lets
                    // the constructor apply its default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 ->
                    template = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "template", "template", reader
                    )
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Synthetic constructor that applies default values for the masked parameters
        val localConstructor: Constructor<TopDisplayApiRepresentation> = this.constructorRef
            ?: TopDisplayApiRepresentation::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter; title is checked before template, so if
        // both are missing the error names title.
        return localConstructor.newInstance(
            title ?: throw Util.missingProperty("title", "title", reader),
            imageUrl,
            template ?: throw Util.missingProperty("template", "template", reader),
            mask0,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: TopDisplayApiRepresentation?
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("template")
        stringAdapter.toJson(writer, value.template)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("TopDisplayApiRepresentation")
                .append(')') }
}
