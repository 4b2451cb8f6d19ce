/*
 * Reads and writes OcularOnClickEventApiRepresentation as a JSON object with keys event_name and
 * event_data. fromJson matches each key by its index in options, hands the value to that field's
 * adapter, skips unknown keys, and builds the object only after the whole JSON object is consumed.
 * toJson emits both keys in a fixed order. eventData goes through a separate adapter looked up
 * with the RawJson qualifier, while eventName uses the plain String adapter.
 */
package com.pelnono.network.apirepresentation

import com.pelnono.network.adapter.RawJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OcularOnClickEventApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OcularOnClickEventApiRepresentation>() {
    /**
     * The index order here is what the when branches in fromJson rely on: 0 is event_name and 1 is
     * event_data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("event_name", "event_data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "eventName")

    /**
     * getFieldJsonQualifierAnnotations reads this annotation back from the field named by the
     * string, so the field name and that string must stay identical.
     */
    @field:RawJson
    private val stringAtRawJsonAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        Types.getFieldJsonQualifierAnnotations(OcularOnClickEventApiRepresentationJsonAdapter::class.java,
        "stringAtRawJsonAdapter"), "eventData")

    override fun toString(): String = "GeneratedJsonAdapter(OcularOnClickEventApiRepresentation)"

    override fun fromJson(reader: JsonReader): OcularOnClickEventApiRepresentation {
        var eventName: String? = null
        var eventData: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either key throws immediately; a repeated key just
                // overwrites the earlier value.
                0 -> eventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventName",
                    "event_name", reader)
                1 -> eventData = stringAtRawJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventData",
                    "event_data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws missingProperty here; for
        // example, {"event_name":"x"} fails on eventData.
        return OcularOnClickEventApiRepresentation(
            eventName = eventName ?: throw Util.missingProperty("eventName", "event_name", reader),
            eventData = eventData ?: throw Util.missingProperty("eventData", "event_data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OcularOnClickEventApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event_name")
        stringAdapter.toJson(writer, value.eventName)
        writer.name("event_data")
        stringAtRawJsonAdapter.toJson(writer, value.eventData)
        writer.endObject()
    }
}
