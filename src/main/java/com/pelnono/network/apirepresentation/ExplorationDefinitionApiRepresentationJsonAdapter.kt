/*
 * Converts JSON objects with the keys top_display, criteria and section to and from
 * ExplorationDefinitionApiRepresentation, handing each nested value to an adapter obtained from
 * the given Moshi instance. fromJson accepts the keys in any order, skips unknown ones, and
 * rejects a null or absent top_display or criteria. It builds the result through a cached
 * reflective constructor that also takes a bit mask of which defaulted parameters were read.
 * toJson always writes all three keys in a fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExplorationDefinitionApiRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExplorationDefinitionApiRepresentation>() {
    /**
     * The order here fixes the indices selectName returns: 0 for top_display, 1 for criteria, 2
     * for section, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("top_display",
            "criteria",
            "section")

    private val topDisplayApiRepresentationAdapter:
            JsonAdapter<TopDisplayApiRepresentation> =
            moshi.adapter(TopDisplayApiRepresentation::class.java, emptySet(),
                    "topDisplay")

    private val criteriaApiRepresentationAdapter:
            JsonAdapter<CriteriaApiRepresentation> =
            moshi.adapter(CriteriaApiRepresentation::class.java, emptySet(), "criteria")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "section")

    /**
     * Filled lazily on the first fromJson call; racing first calls may each do the lookup, but
     * they store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ExplorationDefinitionApiRepresentation>? = null

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("ExplorationDefinitionApiRepresentation").append(')')
    }

    override fun fromJson(reader: JsonReader): ExplorationDefinitionApiRepresentation {
        var topDisplay: TopDisplayApiRepresentation? = null
        var criteria: CriteriaApiRepresentation? = null
        var section: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once, while an absent key fails only
                    // after the whole object is read.
                    topDisplay = topDisplayApiRepresentationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("topDisplay", "top_display", reader)
                }
                1 -> {
                    criteria = criteriaApiRepresentationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("criteria", "criteria", reader)
                }
                2 -> {
                    section = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 2 marks the third parameter as supplied, so a null that was
                    // read is passed as is rather than replaced by the default; the mask goes from
                    // -1 to -5.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The trailing int and marker parameters select the constructor that applies defaults for
        // parameters whose mask bit is still set.
        val localConstructor: Constructor<ExplorationDefinitionApiRepresentation> =
                this.constructorRef ?:
                ExplorationDefinitionApiRepresentation::class.java.getDeclaredConstructor(
                        TopDisplayApiRepresentation::class.java, CriteriaApiRepresentation::class.java,
                        String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The final null fills the marker slot.
        return localConstructor.newInstance(
                topDisplay ?: throw Util.missingProperty("topDisplay", "top_display", reader),
            criteria ?: throw Util.missingProperty("criteria", "criteria", reader),
            section,
                mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value: ExplorationDefinitionApiRepresentation?) {
        // Null is rejected here; callers needing null output wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("top_display")
        topDisplayApiRepresentationAdapter.toJson(writer, value.topDisplay)
        writer.name("criteria")
        criteriaApiRepresentationAdapter.toJson(writer, value.criteria)
        writer.name("section")
        nullableStringAdapter.toJson(writer, value.section)
        writer.endObject()
    }
}
