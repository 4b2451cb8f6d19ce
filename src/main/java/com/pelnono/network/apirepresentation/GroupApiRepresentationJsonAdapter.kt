/*
 * Converts a group JSON object to and from GroupApiRepresentation with Moshi. fromJson walks the
 * object's keys, matches each against the options table by index, and passes its value to one of
 * the typed adapters that the constructor builds once from the shared Moshi instance. toJson
 * writes the same thirteen keys in the same fixed order through those adapters. group_id, name,
 * default, header_description, pepper_url, statistics and submittable_thread_types must be present
 * and non-null, or reading throws a JsonDataException, while the other keys may be absent or null.
 * The nested statistics object is handled by whatever adapter Moshi returns for
 * StatisticsApiRepresentation.
 */
package com.pelnono.network.apirepresentation

import com.pelnono.network.apirepresentation.GroupApiRepresentation.StatisticsApiRepresentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GroupApiRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<GroupApiRepresentation>() {
    /**
     * selectName returns a name's position in this list, so the branch numbers in fromJson depend
     * on this order; inserting or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("group_id",
        "name", "default", "display_order", "header_description",
        "hero_banner_smartphone_url", "hero_banner_tablet_url", "icon_detail_url",
        "icon_list_url", "pepper_url", "sections", "statistics",
        "submittable_thread_types")

    /**
     * The last argument only labels the property in Moshi's lookup errors.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "id")

    /**
     * The one String adapter reads and writes name, header_description and pepper_url, even though
     * its label says "name".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "default")

    /**
     * The boxed Long type lets a JSON null read back as null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "displayOrder")

    /**
     * This is looked up the same way as stringAdapter; it differs only in that callers keep its
     * null result instead of rejecting it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "heroBannerSmartphoneUrl")

    /**
     * newParameterizedType builds List<String> so Moshi can find an adapter for the element type.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "sections")

    private val statisticsApiRepresentationAdapter:
            JsonAdapter<StatisticsApiRepresentation> =
        moshi.adapter(StatisticsApiRepresentation::class.java, emptySet(), "statistics")

    /**
     * The boxed Long element type is needed because a Java List cannot hold primitive longs.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
        emptySet(), "submittableThreadTypes")

    override fun toString(): String = "GeneratedJsonAdapter(GroupApiRepresentation)"

    /**
     * Every property starts as null, so two failures can be told apart: a key present with a null
     * value fails inside the loop via unexpectedNull, while a required key that never appears is
     * still null after the loop and fails via missingProperty. For example, {"group_id": null}
     * fails at branch 0, but {} fails while building the result.
     */
    override fun fromJson(reader: JsonReader): GroupApiRepresentation {
        var id: Long? = null
        var name: String? = null
        var default: Boolean? = null
        var displayOrder: Long? = null
        var headerDescription: String? = null
        var heroBannerSmartphoneUrl: String? = null
        var heroBannerTabletUrl: String? = null
        var iconDetailUrl: String? = null
        var iconListUrl: String? = null
        var pepperUrl: String? = null
        var sections: List<String>? = null
        var statistics: StatisticsApiRepresentation? = null
        var submittableThreadTypes: List<Long>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. An explicit null
            // sets an optional property back to null.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value must be consumed to keep the reader aligned on
                    // the next key; unknown keys are therefore ignored, not rejected.
                    reader.skipValue()
                }
                0 -> {
                    // The first argument is the Kotlin property name and the second is the JSON
                    // key, so the error message shows both.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "group_id",
                        reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                }
                2 -> {
                    default = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default",
                        "default", reader)
                }
                3 -> {
                    displayOrder = nullableLongAdapter.fromJson(reader)
                }
                4 -> {
                    // header_description is read with the same adapter as the optional URLs would
                    // use, but a null value is rejected here.
                    headerDescription = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("headerDescription", "header_description",
                        reader)
                }
                5 -> {
                    heroBannerSmartphoneUrl = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    heroBannerTabletUrl = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    iconDetailUrl = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    iconListUrl = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    pepperUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("pepperUrl", "pepper_url", reader)
                }
                10 -> {
                    sections = nullableListOfStringAdapter.fromJson(reader)
                }
                11 -> {
                    statistics = statisticsApiRepresentationAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("statistics", "statistics", reader)
                }
                12 -> {
                    submittableThreadTypes = listOfLongAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("submittableThreadTypes",
                        "submittable_thread_types", reader)
                }
            }
        }
        // This consumes the closing brace, which leaves the reader just past this object for the
        // enclosing adapter.
        reader.endObject()
        // Named arguments are evaluated in the order written, so when several required keys are
        // missing, the error names group_id first.
        return GroupApiRepresentation(
            id = id ?: throw Util.missingProperty("id", "group_id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            default = default ?: throw Util.missingProperty("default", "default", reader),
            displayOrder = displayOrder,
            headerDescription = headerDescription ?: throw Util.missingProperty("headerDescription",
                "header_description", reader),
            heroBannerSmartphoneUrl = heroBannerSmartphoneUrl,
            heroBannerTabletUrl = heroBannerTabletUrl,
            iconDetailUrl = iconDetailUrl,
            iconListUrl = iconListUrl,
            pepperUrl = pepperUrl ?: throw Util.missingProperty("pepperUrl", "pepper_url",
                reader),
            sections = sections,
            statistics = statistics ?: throw Util.missingProperty("statistics", "statistics",
                reader),
            submittableThreadTypes = submittableThreadTypes ?:
                    throw Util.missingProperty("submittableThreadTypes", "submittable_thread_types",
                reader)
        )
    }

    /**
     * A null value is rejected outright; a nullable GroupApiRepresentation has to go through
     * nullSafe() instead. Every key is written on each call, including the optional ones.
     */
    override fun toJson(writer: JsonWriter, value: GroupApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group_id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("default")
        booleanAdapter.toJson(writer, value.default)
        writer.name("display_order")
        // A null optional value still goes through its nullable adapter; with the writer's
        // serializeNulls off, which is Moshi's default, the key and the null are left out of the
        // output.
        nullableLongAdapter.toJson(writer, value.displayOrder)
        writer.name("header_description")
        stringAdapter.toJson(writer, value.headerDescription)
        writer.name("hero_banner_smartphone_url")
        nullableStringAdapter.toJson(writer, value.heroBannerSmartphoneUrl)
        writer.name("hero_banner_tablet_url")
        nullableStringAdapter.toJson(writer, value.heroBannerTabletUrl)
        writer.name("icon_detail_url")
        nullableStringAdapter.toJson(writer, value.iconDetailUrl)
        writer.name("icon_list_url")
        nullableStringAdapter.toJson(writer, value.iconListUrl)
        writer.name("pepper_url")
        stringAdapter.toJson(writer, value.pepperUrl)
        writer.name("sections")
        nullableListOfStringAdapter.toJson(writer, value.sections)
        writer.name("statistics")
        statisticsApiRepresentationAdapter.toJson(writer, value.statistics)
        writer.name("submittable_thread_types")
        listOfLongAdapter.toJson(writer, value.submittableThreadTypes)
        writer.endObject()
    }
}
