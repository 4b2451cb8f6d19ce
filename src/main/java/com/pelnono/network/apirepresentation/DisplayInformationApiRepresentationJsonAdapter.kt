/*
 * Reads and writes DisplayInformationApiRepresentation as a JSON object with Moshi. The
 * constructor gets one adapter per field type from the given Moshi, and fromJson and toJson send
 * every field through those adapters by key. fromJson matches keys against the options table by
 * index, so the table order and the when branches must stay aligned. The RawJson adapter is found
 * by reflecting on its own field by name, so renaming that property breaks the lookup.
 */
package com.pelnono.network.apirepresentation

import com.pelnono.network.adapter.RawJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class DisplayInformationApiRepresentationJsonAdapter(
        moshi: Moshi
) : JsonAdapter<DisplayInformationApiRepresentation>() {

    /**
     * This order fixes the indices selectName returns: index 0 is background_image_smartphone_url
     * and index 13 is information_button_destination.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "background_image_smartphone_url",
            "background_image_tablet_url",
            "foreground_image_smartphone_url",
            "foreground_image_tablet_url",
            "icon_url",
            "background_color",
            "title",
            "title_color",
            "countdown_date",
            "frequency",
            "ad_unit_id",
            "native_ad_format_id",
            "custom_targeting_values",
            "information_button_destination")

    /**
     * Shared by all ten plain String fields. The third argument is the property name Moshi reports
     * if the lookup fails.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "backgroundImageSmartphoneUrl")

    /**
     * javaObjectType requests the boxed java.lang.Long to match the nullable Long? property rather
     * than the primitive long.
     */
    private val nullableLongAdapter: JsonAdapter<Long> = moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "countdownDate")

    private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "frequency")

    // Qualifiers are read back from this field's own annotations
    @field:RawJson
    private val nullableStringAtRawJsonAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java,
            Types.getFieldJsonQualifierAnnotations(
                    DisplayInformationApiRepresentationJsonAdapter::class.java,
                    "nullableStringAtRawJsonAdapter"),
            "customTargetingValues")

    /**
     * Delegates the nested destination object to whatever adapter Moshi supplies for
     * DestinationApiRepresentation.
     */
    private val nullableDestinationApiRepresentationAdapter: JsonAdapter<DestinationApiRepresentation> = moshi.adapter<DestinationApiRepresentation>(
            DestinationApiRepresentation::class.java,
            emptySet(),
            "informationButtonDestination")

    /**
     * Every field starts at null and is overwritten each time its key is read. A missing key
     * therefore yields null, and a repeated key keeps its last value:
     * {"title":"A","x":1,"title":"B"} gives title "B" and skips x.
     */
    override fun fromJson(reader: JsonReader): DisplayInformationApiRepresentation {
        reader.beginObject()
        var backgroundImageSmartphoneUrl: String? = null
        var backgroundImageTabletUrl: String? = null
        var foregroundImageSmartphoneUrl: String? = null
        var foregroundImageTabletUrl: String? = null
        var iconUrl: String? = null
        var backgroundColor: String? = null
        var title: String? = null
        var titleColor: String? = null
        var countdownDate: Long? = null
        var frequency: Int? = null
        var adUnitId: String? = null
        var nativeAdFormatId: String? = null
        var customTargetingValues: String? = null
        var informationButtonDestination: DestinationApiRepresentation? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key. For
            // {"frequency":3} it returns 9, so nullableIntAdapter reads 3.
            when (reader.selectName(this.options)) {
                0 -> backgroundImageSmartphoneUrl = nullableStringAdapter.fromJson(reader)
                1 -> backgroundImageTabletUrl = nullableStringAdapter.fromJson(reader)
                2 -> foregroundImageSmartphoneUrl = nullableStringAdapter.fromJson(reader)
                3 -> foregroundImageTabletUrl = nullableStringAdapter.fromJson(reader)
                4 -> iconUrl = nullableStringAdapter.fromJson(reader)
                5 -> backgroundColor = nullableStringAdapter.fromJson(reader)
                6 -> title = nullableStringAdapter.fromJson(reader)
                7 -> titleColor = nullableStringAdapter.fromJson(reader)
                8 -> countdownDate = nullableLongAdapter.fromJson(reader)
                9 -> frequency = nullableIntAdapter.fromJson(reader)
                10 -> adUnitId = nullableStringAdapter.fromJson(reader)
                11 -> nativeAdFormatId = nullableStringAdapter.fromJson(reader)
                12 -> customTargetingValues = nullableStringAtRawJsonAdapter.fromJson(reader)
                13 -> informationButtonDestination = nullableDestinationApiRepresentationAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is dropped together with its whole value, including nested
                    // objects or arrays, so extra keys do not stop decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, leaving the reader positioned after this object
        // for the caller.
        reader.endObject()
        // The arguments are positional and must follow the data class constructor order.
        return DisplayInformationApiRepresentation(
                backgroundImageSmartphoneUrl,
                backgroundImageTabletUrl,
                foregroundImageSmartphoneUrl,
                foregroundImageTabletUrl,
                iconUrl,
                backgroundColor,
                title,
                titleColor,
                countdownDate,
                frequency,
                adUnitId,
                nativeAdFormatId,
                customTargetingValues,
                informationButtonDestination)
    }

    override fun toJson(
            writer: JsonWriter,
            value: DisplayInformationApiRepresentation?
    ) {
        // A null top-level value is rejected rather than written as JSON null. Null fields inside
        // a non-null value still go to their adapters.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null. Whether those null entries appear in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("background_image_smartphone_url")
        nullableStringAdapter.toJson(writer, value.backgroundImageSmartphoneUrl)
        writer.name("background_image_tablet_url")
        nullableStringAdapter.toJson(writer, value.backgroundImageTabletUrl)
        writer.name("foreground_image_smartphone_url")
        nullableStringAdapter.toJson(writer, value.foregroundImageSmartphoneUrl)
        writer.name("foreground_image_tablet_url")
        nullableStringAdapter.toJson(writer, value.foregroundImageTabletUrl)
        writer.name("icon_url")
        nullableStringAdapter.toJson(writer, value.iconUrl)
        writer.name("background_color")
        nullableStringAdapter.toJson(writer, value.backgroundColor)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("title_color")
        nullableStringAdapter.toJson(writer, value.titleColor)
        writer.name("countdown_date")
        nullableLongAdapter.toJson(writer, value.countdownDate)
        writer.name("frequency")
        nullableIntAdapter.toJson(writer, value.frequency)
        writer.name("ad_unit_id")
        nullableStringAdapter.toJson(writer, value.adUnitId)
        writer.name("native_ad_format_id")
        nullableStringAdapter.toJson(writer, value.nativeAdFormatId)
        writer.name("custom_targeting_values")
        nullableStringAtRawJsonAdapter.toJson(writer, value.customTargetingValues)
        writer.name("information_button_destination")
        nullableDestinationApiRepresentationAdapter.toJson(writer, value.informationButtonDestination)
        writer.endObject()
    }

    /**
     * 57 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("DisplayInformationApiRepresentation")
        append(')')
    }
}
