/*
 * Converts a list banner between its JSON object form and ListBannerApiRepresentation using
 * Moshi's streaming reader and writer. The constructor asks the given Moshi instance for one
 * adapter per field type. options fixes the JSON names in an order whose indexes fromJson matches
 * on. fromJson collects each field into a nullable local, skips names it does not know, and builds
 * the object after the closing brace. It throws JsonDataException for a required field that is
 * null or missing. toJson writes all six names in the same order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ListBannerApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ListBannerApiRepresentation>() {

    /**
     * selectName returns an index into this list, so the when branches in fromJson depend on this
     * order. Adding a name means adding a branch with the matching index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("position",
            "can_be_hidden",
            "start_time",
            "stop_time",
            "analytics_identifier",
            "banner")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "position")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "canBeHidden")

    /**
     * Uses the boxed Long type rather than the primitive, so a JSON null stays null. startTime and
     * stopTime share this adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "startTime")

    /**
     * Reads and writes the optional analytics identifier, accepting JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "analyticsIdentifier")

    private val bannerApiRepresentationAdapter: JsonAdapter<BannerApiRepresentation> =
        moshi.adapter<BannerApiRepresentation>(BannerApiRepresentation::class.java, emptySet(),
            "banner")

    override fun toString(): String =
        "GeneratedJsonAdapter(ListBannerApiRepresentation)"

    override fun fromJson(reader: JsonReader): ListBannerApiRepresentation {
        // Each local starts as null, so a null after the loop means the name never appeared in the
        // object.
        var position: Int? = null
        var canBeHidden: Boolean? = null
        var startTime: Long? = null
        var stopTime: Long? = null
        var analyticsIdentifier: String? = null
        var banner: BannerApiRepresentation? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the current name in options, or -1 when the name is
            // not listed.
            when (reader.selectName(this.options)) {
                // For required fields, an explicit JSON null throws here at once, while an absent
                // name is caught after the loop by missingProperty.
                0 -> position = this.intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("position", "position", reader)
                1 -> canBeHidden = this.booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("canBeHidden", "can_be_hidden", reader)
                // Nullable fields keep JSON null as null. If a name repeats in the object, the
                // last value read overwrites the earlier one.
                2 -> startTime = this.nullableLongAdapter.fromJson(reader)
                3 -> stopTime = this.nullableLongAdapter.fromJson(reader)
                4 -> analyticsIdentifier = this.nullableStringAdapter.fromJson(reader)
                5 -> banner = this.bannerApiRepresentationAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("banner", "banner", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Runs only after hasNext reports no more names, and consumes the closing brace before the
        // object is built.
        reader.endObject()

        // For example, an object holding "position" and "banner" but no "can_be_hidden" throws
        // missingProperty for canBeHidden, even though the other fields were read.
        return ListBannerApiRepresentation(
            position = position ?: throw Util.missingProperty("position", "position",
                reader),
            canBeHidden = canBeHidden ?: throw Util.missingProperty("canBeHidden",
                "can_be_hidden", reader),
            startTime = startTime,
            stopTime = stopTime,
            analyticsIdentifier = analyticsIdentifier,
            banner = banner ?: throw Util.missingProperty("banner", "banner", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ListBannerApiRepresentation?) {
        // Null input is refused here; callers that need null output wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes names in the same order as options, nullable fields included.
        writer.beginObject()
        writer.name("position")
        this.intAdapter.toJson(writer, value.position)
        writer.name("can_be_hidden")
        this.booleanAdapter.toJson(writer, value.canBeHidden)
        writer.name("start_time")
        this.nullableLongAdapter.toJson(writer, value.startTime)
        writer.name("stop_time")
        this.nullableLongAdapter.toJson(writer, value.stopTime)
        writer.name("analytics_identifier")
        this.nullableStringAdapter.toJson(writer, value.analyticsIdentifier)
        writer.name("banner")
        this.bannerApiRepresentationAdapter.toJson(writer, value.banner)
        writer.endObject()
    }
}
