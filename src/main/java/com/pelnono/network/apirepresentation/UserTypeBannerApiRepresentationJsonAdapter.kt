/*
 * Reads and writes UserTypeBannerApiRepresentation as a JSON object with the string keys caption,
 * icon_url and display_type. fromJson collects values into nullable locals while looping over the
 * object and builds the banner only after endObject. It throws if any value is JSON null or any
 * key is missing. toJson writes the three keys in the same order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UserTypeBannerApiRepresentationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserTypeBannerApiRepresentation>() {
    /**
     * The index order here, 0 for caption through 2 for display_type, is what the when branches
     * below match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("caption", "icon_url",
        "display_type")

    /**
     * One string adapter serves all three properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "caption")

    public override fun toString(): String = "GeneratedJsonAdapter(UserTypeBannerApiRepresentation)"

    public override fun fromJson(reader: JsonReader): UserTypeBannerApiRepresentation {
        var caption: String? = null
        var iconUrl: String? = null
        var displayType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> caption = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("caption", "caption", reader)

                1 -> iconUrl = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("iconUrl", "icon_url", reader)

                2 -> displayType = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("displayType", "display_type", reader)

                -1 -> {
                    // Unknown keys give -1 and are dropped together with their values, however
                    // deeply nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The error names the first missing key in constructor order, so an object lacking both
        // icon_url and display_type reports icon_url.
        return UserTypeBannerApiRepresentation(caption ?: throw
            Util.missingProperty("caption", "caption", reader), iconUrl ?: throw
            Util.missingProperty("iconUrl", "icon_url", reader), displayType ?: throw
            Util.missingProperty("displayType", "display_type", reader))
    }

    public override fun toJson(writer: JsonWriter,
            representation: UserTypeBannerApiRepresentation?): Unit {
        // Null is rejected here; nullSafe must handle it before this adapter is reached.
        if (representation == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("caption")
        this.stringAdapter.toJson(writer, representation.caption)
        writer.name("icon_url")
        this.stringAdapter.toJson(writer, representation.iconUrl)
        writer.name("display_type")
        this.stringAdapter.toJson(writer, representation.displayType)
        writer.endObject()
    }
}
