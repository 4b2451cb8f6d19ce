/*
 * Converts the nested statistics object to and from StatisticsApiRepresentation. fromJson matches
 * keys by their index in the options table, ignores unknown keys, and leaves a count null when its
 * key is absent or its value is null. Because no count is required, reading never throws a
 * missing-property error. toJson writes the four keys in a fixed order. Both directions use a
 * single shared nullable Int adapter, so changing how one count is read or written changes all
 * four.
 */
package com.pelnono.network.apirepresentation

import com.pelnono.network.apirepresentation.GroupApiRepresentation.StatisticsApiRepresentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GroupApiRepresentation_StatisticsApiRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<StatisticsApiRepresentation>() {
    /**
     * The branch numbers in fromJson are these positions, so this order and the when branches must
     * be changed together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("active_deal_count",
        "active_voucher_count", "comment_count", "thread_count")

    /**
     * The boxed Int type lets null pass through. The label names only activeDealCount, but the
     * adapter serves all four counts.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "activeDealCount")

    override fun toString(): String = "GeneratedJsonAdapter(GroupApiRepresentation.StatisticsApiRepresentation)"

    /**
     * A count given as a non-integer or out-of-range number still fails inside the Int adapter. If
     * a key repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): StatisticsApiRepresentation {
        var activeDealCount: Int? = null
        var activeVoucherCount: Int? = null
        var commentCount: Int? = null
        var threadCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    activeDealCount = nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    activeVoucherCount = nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    commentCount = nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                    threadCount = nullableIntAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return StatisticsApiRepresentation(
            activeDealCount = activeDealCount,
            activeVoucherCount = activeVoucherCount,
            commentCount = commentCount,
            threadCount = threadCount
        )
    }

    /**
     * A null value is rejected; a nullable statistics object has to go through nullSafe(). With
     * serializeNulls off, null counts are left out of the output.
     */
    override fun toJson(writer: JsonWriter, value: StatisticsApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active_deal_count")
        nullableIntAdapter.toJson(writer, value.activeDealCount)
        writer.name("active_voucher_count")
        nullableIntAdapter.toJson(writer, value.activeVoucherCount)
        writer.name("comment_count")
        nullableIntAdapter.toJson(writer, value.commentCount)
        writer.name("thread_count")
        nullableIntAdapter.toJson(writer, value.threadCount)
        writer.endObject()
    }
}
