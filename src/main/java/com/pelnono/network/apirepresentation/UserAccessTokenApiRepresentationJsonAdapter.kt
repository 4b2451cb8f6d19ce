/*
 * Reads and writes UserAccessTokenApiRepresentation as a JSON object with keys token and secret,
 * both required non-null strings. fromJson collects the two values in any order and skips unknown
 * keys. It calls the constructor directly because no default mask is involved. toJson writes both
 * keys in a fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserAccessTokenApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserAccessTokenApiRepresentation>() {

    private val options = JsonReader.Options.of("token", "secret")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): UserAccessTokenApiRepresentation {
        reader.beginObject()
        var token: String? = null
        var tokenSecret: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here with unexpectedNull, while an absent key fails later with
                // missingProperty.
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "token",
                    "token",
                    reader
                )
                // The property is tokenSecret but the JSON key is secret, so the error carries
                // both names.
                1 -> tokenSecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tokenSecret",
                    "secret",
                    reader
                )
                else -> {
                    // Unknown keys are consumed, name and value, so the reader stays aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserAccessTokenApiRepresentation(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            tokenSecret = tokenSecret ?: throw Util.missingProperty("tokenSecret", "secret", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: UserAccessTokenApiRepresentation?
    ) {
        // Callers that may pass null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("secret")
        stringAdapter.toJson(writer, value.tokenSecret)
        writer.endObject()
    }

    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("UserAccessTokenApiRepresentation")
                .append(')') }
}
