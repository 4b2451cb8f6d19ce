/*
 * Reads and writes ValidationRulesApiRepresentation as a JSON object with optional "email" and
 * "username" members. fromJson matches names by their index in options, reads both values through
 * one nullable RuleApiRepresentation adapter, and skips every other member. toJson writes both
 * names in a fixed order and passes each rule, null or not, to the same adapter.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

@Suppress("unused")
class ValidationRulesApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<ValidationRulesApiRepresentation>() {

    private val options: JsonReader.Options = JsonReader.Options.of("email", "username")

    /**
     * One adapter instance serves both fields because they share the type RuleApiRepresentation.
     */
    private val nullableRuleApiRepresentationAdapter: JsonAdapter<RuleApiRepresentation?> = moshi.adapter(RuleApiRepresentation::class.java, emptySet(), "email")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ValidationRulesApiRepresentation" + ")"
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ValidationRulesApiRepresentation {
        var email: RuleApiRepresentation? = null
        var username: RuleApiRepresentation? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Indexes follow the order given to Options.of: 0 is "email" and 1 is "username".
                // A repeated name overwrites the earlier value.
                0 -> email = nullableRuleApiRepresentationAdapter.fromJson(reader)
                1 -> username = nullableRuleApiRepresentationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There is no missing-property check, so an empty object {} yields both fields null.
        return ValidationRulesApiRepresentation(
            email = email,
            username = username
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ValidationRulesApiRepresentation?) {
        // Null is refused here, so callers must wrap the adapter in nullSafe to write it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        nullableRuleApiRepresentationAdapter.toJson(writer, value.email)
        writer.name("username")
        nullableRuleApiRepresentationAdapter.toJson(writer, value.username)
        writer.endObject()
    }
}
