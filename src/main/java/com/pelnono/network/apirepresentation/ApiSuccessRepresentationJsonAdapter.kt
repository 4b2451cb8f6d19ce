/*
 * Converts the success envelope between JSON and ApiSuccessRepresentation, resolving adapters for
 * the generic data and additional_data from the type arguments passed at construction. Reading
 * walks the object once, routing each known key to its delegate and skipping the rest, then checks
 * that data and messages were seen. Writing emits the four keys in a fixed order. The types array
 * must hold the data type first and the additional data type second.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

/**
 * Moshi adapter for [ApiSuccessRepresentation]; the adapters for data and additional data
 * are resolved from the given type arguments.
 */
class ApiSuccessRepresentationJsonAdapter <DataT, AdditionalDataT> (
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<ApiSuccessRepresentation<DataT, AdditionalDataT>>() {

    /**
     * This order sets the indexes that selectName returns: 0 data, 1 additional_data, 2 messages,
     * 3 cursors.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "additional_data",
        "messages",
        "cursors"
    )

    /**
     * The third argument names the property in Moshi's error messages.
     */
    private val dataTNullableAnyAdapter: JsonAdapter<DataT> = moshi.adapter(types[0], emptySet(), "data")

    private val nullableAdditionalDataTNullableAnyAdapter: JsonAdapter<AdditionalDataT> =
        moshi.adapter(types[1], emptySet(), "additionalData")

    private val arrayOfApiErrorMessageAdapter: JsonAdapter<Array<ApiErrorMessage>> =
        moshi.adapter(Types.arrayOf(ApiErrorMessage::class.java), emptySet(), "messages")

    private val nullableCursorsAdapter: JsonAdapter<Cursors?> = moshi.adapter(Cursors::class.java, emptySet(), "cursor")

    override fun fromJson(
        reader: JsonReader
    ): ApiSuccessRepresentation<DataT, AdditionalDataT> {
        reader.beginObject()
        var data: DataT? = null
        var additionalData: AdditionalDataT? = null
        var messages: Array<ApiErrorMessage>? = null
        var cursors: Cursors? = null

        // If a key repeats, the later value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataTNullableAnyAdapter.fromJson(reader)
                    // An explicit JSON null for data fails at once; an absent key is caught after
                    // the loop instead.
                    if (data == null) {
                        throw Util.unexpectedNull("data", "data", reader)
                    }
                }

                // additional_data may be null or absent; either case leaves the local null.
                1 -> additionalData = nullableAdditionalDataTNullableAnyAdapter.fromJson(reader)

                2 -> {
                    messages = arrayOfApiErrorMessageAdapter.fromJson(reader)
                    if (messages == null) {
                        throw Util.unexpectedNull("messages", "messages", reader)
                    }
                }

                3 -> cursors = nullableCursorsAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing required keys are reported only after endObject, so a body lacking both data and
        // messages fails on data first.
        if (data == null) {
            throw Util.missingProperty(
                "data",
                "data",
                reader
            )
        }
        if (messages == null) {
            throw Util.missingProperty(
                "messages",
                "messages",
                reader
            )
        }
        // The cast is unchecked under erasure, so a null additional data passes through even when
        // AdditionalDataT is declared non-null.
        @Suppress("UNCHECKED_CAST")
        return ApiSuccessRepresentation(
            data = data,
            additionalData = additionalData as AdditionalDataT,
            messages = messages,
            cursor = cursors
        )
    }

    /**
     * Keys are written in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, representation: ApiSuccessRepresentation<DataT, AdditionalDataT>?) {
        if (representation == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataTNullableAnyAdapter.toJson(writer, representation.data)
        writer.name("additional_data")
        nullableAdditionalDataTNullableAnyAdapter.toJson(writer, representation.additionalData)
        writer.name("messages")
        arrayOfApiErrorMessageAdapter.toJson(writer, representation.messages)
        writer.name("cursors")
        nullableCursorsAdapter.toJson(writer, representation.cursor)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiSuccessRepresentation)"
}
