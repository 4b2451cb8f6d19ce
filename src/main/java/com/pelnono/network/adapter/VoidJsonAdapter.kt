package com.pelnono.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * [JsonAdapter] for the [Void] type: skips any value when reading and writes a JSON null.
 */
class VoidJsonAdapter : JsonAdapter<Void?>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Void? {
        // The value is consumed whatever its shape, so the reader stays positioned for the next
        // field.
        reader.skipValue()
        return null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Void?) {
        writer.nullValue()
    }
}
