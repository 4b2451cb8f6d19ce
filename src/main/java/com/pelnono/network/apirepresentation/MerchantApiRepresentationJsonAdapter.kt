/*
 * Reads and writes MerchantApiRepresentation field by field with Moshi's streaming reader and
 * writer. fromJson matches each key against the options table and stores its value in a nullable
 * local. Once the object closes, it checks the required fields and builds the instance. toJson
 * writes all ten keys in a fixed order. The delegate adapters come from the Moshi instance passed
 * in, so any adapters registered there for String or Long are used here too.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi adapter
 */
internal class MerchantApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<MerchantApiRepresentation>() {
    /**
     * The order matters. selectName returns the index of the matching entry, so "merchant_id"
     * gives 0 and "url_name" gives 3, and these indices must line up with the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "merchant_id",
        "name",
        "header_description",
        "url_name",
        "pepper_url",
        "merchant_external_url",
        "icon_list_url",
        "icon_detail_url",
        "hero_banner_smartphone_url",
        "hero_banner_tablet_url"
    )
    /**
     * The last argument only names the property in error messages. This one String adapter serves
     * all three required text fields.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    /**
     * Serves the six optional URL fields, where a JSON null reads back as Kotlin null instead of
     * failing.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "pepperUrl")
    /**
     * Reading a JSON null through this adapter returns null, which the branch for index 0 turns
     * into an error.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "id")

    override fun toString() : String {
        return "GeneratedJsonAdapter(MerchantApiRepresentation)"
    }

    /**
     * A required key that is present with a null value fails at once through unexpectedNull. A
     * required key that never appears fails after endObject through missingProperty. If a key
     * appears twice, the later value wins.
     */
    override fun fromJson(reader: JsonReader) : MerchantApiRepresentation {
        var name: String? = null
        var headerDescription: String? = null
        var urlName: String? = null
        var pepperUrl: String? = null
        var externalUrl: String? = null
        var iconListUrl: String? = null
        var iconDetailUrl: String? = null
        var heroBannerSmartphoneUrl: String? = null
        var heroBannerTabletUrl: String? = null
        var id: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped, or the next selectName would
                    // land on the unread value.
                    reader.skipValue()
                }
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "merchant_id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> headerDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headerDescription", "header_description", reader)
                3 -> urlName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urlName", "url_name", reader)
                // Optional fields take null as is. A missing key simply leaves its local as null.
                4 -> pepperUrl = nullableStringAdapter.fromJson(reader)
                5 -> externalUrl = nullableStringAdapter.fromJson(reader)
                6 -> iconListUrl = nullableStringAdapter.fromJson(reader)
                7 -> iconDetailUrl = nullableStringAdapter.fromJson(reader)
                8 -> heroBannerSmartphoneUrl = nullableStringAdapter.fromJson(reader)
                9 -> heroBannerTabletUrl = nullableStringAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace, which leaves the reader past this object for any enclosing
        // parse.
        reader.endObject()

        // For example, {"merchant_id": 7, "name": "A", "header_description": "B"} gets through the
        // loop but throws here, because urlName is still null.
        return MerchantApiRepresentation(
            id ?: throw Util.missingProperty("id", "merchant_id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            headerDescription ?: throw Util.missingProperty("headerDescription", "header_description", reader),
            urlName ?: throw Util.missingProperty("urlName", "url_name", reader),
            pepperUrl,
            externalUrl,
            iconListUrl,
            iconDetailUrl,
            heroBannerSmartphoneUrl,
            heroBannerTabletUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: MerchantApiRepresentation?) {
        if (value == null) {
            // To write a null merchant, callers must wrap this adapter with nullSafe(), which
            // handles null before delegating.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("merchant_id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("header_description")
        stringAdapter.toJson(writer, value.headerDescription)
        writer.name("url_name")
        stringAdapter.toJson(writer, value.urlName)
        writer.name("pepper_url")
        nullableStringAdapter.toJson(writer, value.pepperUrl)
        writer.name("merchant_external_url")
        nullableStringAdapter.toJson(writer, value.externalUrl)
        writer.name("icon_list_url")
        nullableStringAdapter.toJson(writer, value.iconListUrl)
        writer.name("icon_detail_url")
        nullableStringAdapter.toJson(writer, value.iconDetailUrl)
        writer.name("hero_banner_smartphone_url")
        nullableStringAdapter.toJson(writer, value.heroBannerSmartphoneUrl)
        writer.name("hero_banner_tablet_url")
        nullableStringAdapter.toJson(writer, value.heroBannerTabletUrl)
        writer.endObject()
    }
}
