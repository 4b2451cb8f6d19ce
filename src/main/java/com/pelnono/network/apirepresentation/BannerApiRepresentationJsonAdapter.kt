/*
 * Converts banner JSON objects to and from BannerApiRepresentation with Moshi's streaming reader
 * and writer. fromJson reads the object's keys in one pass, matches each against the options table
 * by index and hands its value to a nested adapter. Only after endObject does it build the result,
 * throwing for any required field that never appeared. toJson writes all four keys in a fixed
 * order through the same adapters. A single string adapter serves both id and display_type.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BannerApiRepresentation>() {

    /**
     * The index of each name here must match its branch in fromJson: 0 id, 1 destination, 2
     * display_type, 3 display_information.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "destination", "display_type", "display_information")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Destination is the only field whose value is stored without a null check, so an explicit
     * JSON null or an absent key both leave it null.
     */
    private val nullableDestinationApiRepresentationAdapter: JsonAdapter<DestinationApiRepresentation?> =
            moshi.adapter(DestinationApiRepresentation::class.java, emptySet(), "destination")

    private val displayInformationApiRepresentationAdapter: JsonAdapter<DisplayInformationApiRepresentation> =
            moshi.adapter(DisplayInformationApiRepresentation::class.java, emptySet(),
            "displayInformation")

    override fun toString(): String = "GeneratedJsonAdapter(BannerApiRepresentation)"

    override fun fromJson(reader: JsonReader): BannerApiRepresentation {
        // Each local stays null until its key is read, and a repeated key overwrites the earlier
        // value.
        var id: String? = null
        var destination: DestinationApiRepresentation? = null
        var displayType: String? = null
        var displayInformation: DisplayInformationApiRepresentation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the option index, or -1 for any key not in the table.
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull here, while an absent key is caught
                // as missingProperty after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> destination = nullableDestinationApiRepresentationAdapter.fromJson(reader)
                2 -> displayType = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("displayType", "display_type", reader)
                3 -> displayInformation = displayInformationApiRepresentationAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("displayInformation", "display_information", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with only id and display_type fails on displayInformation, but
        // one lacking destination still builds.
        return BannerApiRepresentation(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            destination = destination,
            displayType = displayType ?: throw Util.missingProperty("displayType", "display_type",
                reader),
            displayInformation = displayInformation ?: throw
                Util.missingProperty("displayInformation", "display_information", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BannerApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The destination key is written every time, whatever its value.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("destination")
        nullableDestinationApiRepresentationAdapter.toJson(writer, value.destination)
        writer.name("display_type")
        stringAdapter.toJson(writer, value.displayType)
        writer.name("display_information")
        displayInformationApiRepresentationAdapter.toJson(writer, value.displayInformation)
        writer.endObject()
    }
}
