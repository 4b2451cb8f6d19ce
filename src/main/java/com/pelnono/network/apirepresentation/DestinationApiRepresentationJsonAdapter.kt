/*
 * Reads and writes DestinationApiRepresentation as a JSON object with snake_case keys. fromJson
 * reads the object once, matches each key to its index in options and hands the value to one of
 * four delegate adapters, which the constructor builds from the shared Moshi instance. toJson
 * writes all seven keys in a fixed order through the same delegates. hash and destination_type
 * must be present and non-null; the other five may be absent or null and then stay null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DestinationApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DestinationApiRepresentation>() {
    /**
     * Order matters: selectName returns the index in this list (0 for hash up to 6 for
     * canonical_url), and the when branches in fromJson rely on those numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hash",
            "destination_type",
            "destination_information", "bririnia_campaign_id",
            "bririnia_campaign_url", "pre_cached_urls", "canonical_url")

    /**
     * Shared by hash and destination_type; fromJson turns a null result into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "hash")

    private val nullableDestinationInformationApiRepresentationAdapter:
            JsonAdapter<DestinationInformationApiRepresentation?> =
            moshi.adapter(DestinationInformationApiRepresentation::class.java, emptySet(),
            "destinationInformation")

    /**
     * One delegate serves bririnia_campaign_id, bririnia_campaign_url and canonical_url.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "bririniaCampaignId")

    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
            moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "preCachedUrls")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("DestinationApiRepresentation").append(')') }

    override fun fromJson(reader: JsonReader): DestinationApiRepresentation {
        // Every local starts as null, so a key that never appears stays null; if a key repeats,
        // the last value wins because each branch overwrites.
        var hash: String? = null
        var destinationType: String? = null
        var destinationInformation: DestinationInformationApiRepresentation? = null
        var bririniaCampaignId: String? = null
        var bririniaCampaignUrl: String? = null
        var preCachedUrls: Array<String>? = null
        var canonicalUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed too, so that, for example,
                    // {"extra":[1,2],"hash":"a"} skips the whole array before hash is read.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for hash fails here at once, while a missing hash is
                    // only caught after endObject.
                    hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash",
                            "hash", reader)
                }
                1 -> {
                    destinationType = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("destinationType", "destination_type", reader)
                }
                2 -> {
                    // An explicit null is stored the same way as an absent key.
                    destinationInformation =
                            nullableDestinationInformationApiRepresentationAdapter.fromJson(reader)
                }
                3 -> {
                    bririniaCampaignId = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    bririniaCampaignUrl = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    preCachedUrls = nullableArrayOfStringAdapter.fromJson(reader)
                }
                6 -> {
                    canonicalUrl = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object has been consumed.
        return DestinationApiRepresentation(
                hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
                destinationType = destinationType ?: throw
                        Util.missingProperty("destinationType", "destination_type", reader),
                destinationInformation = destinationInformation,
                bririniaCampaignId = bririniaCampaignId,
                bririniaCampaignUrl = bririniaCampaignUrl,
                preCachedUrls = preCachedUrls,
                canonicalUrl = canonicalUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: DestinationApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.name("destination_type")
        stringAdapter.toJson(writer, value.destinationType)
        // Every name is written even when its value is null; whether a null pair reaches the
        // output depends on the writer's serializeNulls setting.
        writer.name("destination_information")
        nullableDestinationInformationApiRepresentationAdapter.toJson(writer,
                value.destinationInformation)
        writer.name("bririnia_campaign_id")
        nullableStringAdapter.toJson(writer, value.bririniaCampaignId)
        writer.name("bririnia_campaign_url")
        nullableStringAdapter.toJson(writer, value.bririniaCampaignUrl)
        writer.name("pre_cached_urls")
        nullableArrayOfStringAdapter.toJson(writer, value.preCachedUrls)
        writer.name("canonical_url")
        nullableStringAdapter.toJson(writer, value.canonicalUrl)
        writer.endObject()
    }
}
