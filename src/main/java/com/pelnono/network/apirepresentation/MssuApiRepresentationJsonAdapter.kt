/*
 * Converts MssuApiRepresentation to and from JSON with Moshi, mapping the keys next_screen,
 * screen_information, additional_screen and validation_rules onto its properties. Nested values go
 * through per-type adapters that are looked up once from the supplied Moshi in the constructor and
 * reused on every call. fromJson gathers values into locals while walking the object, then checks
 * the two required ones before building the result. toJson writes the four keys in a fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MssuApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MssuApiRepresentation>() {
    /**
     * The position of each name here is the case number matched in fromJson, so reordering or
     * inserting names requires renumbering those cases.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("next_screen", "screen_information", "additional_screen",
            "validation_rules")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "nextScreen")

    private val screenInformationApiRepresentationAdapter:
            JsonAdapter<ScreenInformationApiRepresentation> =
            moshi.adapter(ScreenInformationApiRepresentation::class.java, emptySet(),
                "screenInformation")

    /**
     * Requests an adapter for the same type this class handles, which lets additional_screen hold
     * another screen object of the same shape.
     */
    private val nullableMssuApiRepresentationAdapter: JsonAdapter<MssuApiRepresentation?> =
        moshi.adapter(MssuApiRepresentation::class.java, emptySet(), "additionalScreen")

    private val nullableValidationRulesApiRepresentationAdapter:
            JsonAdapter<ValidationRulesApiRepresentation?> =
            moshi.adapter(ValidationRulesApiRepresentation::class.java, emptySet(),
                "validationRulesApiRepresentation")

    override fun toString(): String = "GeneratedJsonAdapter(MssuApiRepresentation)"

    override fun fromJson(reader: JsonReader): MssuApiRepresentation {
        var nextScreen: String? = null
        var screenInformation: ScreenInformationApiRepresentation? = null
        var additionalScreen: MssuApiRepresentation? = null
        var validationRulesApiRepresentation: ValidationRulesApiRepresentation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for a key not listed; a
            // repeated key is read again and its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 selectName does not consume the name, so both the name and its value
                    // must be skipped; a key such as "extra":1 is discarded this way.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key fails at once here, rather than later
                // as a missing property.
                0 -> nextScreen = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextScreen",
                    "next_screen", reader)
                1 -> screenInformation =
                        screenInformationApiRepresentationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screenInformation",
                            "screen_information", reader)
                // Optional keys keep a null result, which is also their value when the key is
                // absent.
                2 -> additionalScreen = nullableMssuApiRepresentationAdapter.fromJson(reader)
                3 -> validationRulesApiRepresentation =
                        nullableValidationRulesApiRepresentationAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A required value still null here never appeared in the object, so building fails with an
        // error naming both the Kotlin and JSON names.
        return MssuApiRepresentation(
            nextScreen = nextScreen ?: throw Util.missingProperty("nextScreen",
                "next_screen", reader),
            screenInformation = screenInformation ?: throw Util.missingProperty("screenInformation",
                "screen_information", reader),
            additionalScreen = additionalScreen,
            validationRulesApiRepresentation = validationRulesApiRepresentation)
    }

    override fun toJson(writer: JsonWriter, mssuApiRepresentation: MssuApiRepresentation?) {
        if (mssuApiRepresentation == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next_screen")
        stringAdapter.toJson(writer, mssuApiRepresentation.nextScreen)
        writer.name("screen_information")
        screenInformationApiRepresentationAdapter.toJson(writer,
            mssuApiRepresentation.screenInformation)
        writer.name("additional_screen")
        nullableMssuApiRepresentationAdapter.toJson(writer,
            mssuApiRepresentation.additionalScreen)
        writer.name("validation_rules")
        nullableValidationRulesApiRepresentationAdapter.toJson(writer,
            mssuApiRepresentation.validationRulesApiRepresentation)
        writer.endObject()
    }
}
