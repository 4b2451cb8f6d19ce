/*
 * Reads and writes MssuValidationError as a JSON object, with one nested adapter per field
 * obtained from the Moshi instance at construction and reused afterwards. All seven properties are
 * nullable, so fromJson does not fail for an absent key: each local starts as null and only keys
 * matched against options are filled in. toJson writes the seven keys in the same order as
 * options, handing each value, null or not, to its nested adapter.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MssuValidationErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MssuValidationError>() {
    /**
     * Positions in this list are the case numbers in fromJson: current_screen is 0 and
     * accept_regulation is 6, so both must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current_screen", "email",
        "username", "password", "facebook_token", "google_token", "accept_regulation")

    /**
     * The trailing string argument gives the property name Moshi uses in its error message if no
     * adapter can be found for the type.
     */
    private val nullableValidationErrorCurrentScreenAdapter:
            JsonAdapter<ValidationErrorCurrentScreen?> =
            moshi.adapter(ValidationErrorCurrentScreen::class.java, emptySet(), "currentScreen")

    private val nullableValidationErrorEmailAdapter: JsonAdapter<ValidationErrorEmail?> =
        moshi.adapter(ValidationErrorEmail::class.java, emptySet(), "email")

    private val nullableValidationErrorUsernameAdapter: JsonAdapter<ValidationErrorUsername?> =
        moshi.adapter(ValidationErrorUsername::class.java, emptySet(), "username")

    private val nullableValidationErrorPasswordAdapter: JsonAdapter<ValidationErrorPassword?> =
        moshi.adapter(ValidationErrorPassword::class.java, emptySet(), "password")

    private val nullableValidationErrorFacebookTokenAdapter:
            JsonAdapter<ValidationErrorFacebookToken?> =
            moshi.adapter(ValidationErrorFacebookToken::class.java, emptySet(), "facebookToken")

    private val nullableValidationErrorGoogleTokenAdapter:
            JsonAdapter<ValidationErrorGoogleToken?> =
            moshi.adapter(ValidationErrorGoogleToken::class.java, emptySet(), "googleToken")

    private val nullableValidationErrorAcceptRegulationAdapter:
            JsonAdapter<ValidationErrorAcceptRegulation?> =
            moshi.adapter(ValidationErrorAcceptRegulation::class.java, emptySet(),
                "acceptRegulation")

    override fun toString(): String = "GeneratedJsonAdapter(MssuValidationError)"

    override fun fromJson(reader: JsonReader): MssuValidationError {
        var currentScreen: ValidationErrorCurrentScreen? = null
        var email: ValidationErrorEmail? = null
        var username: ValidationErrorUsername? = null
        var password: ValidationErrorPassword? = null
        var facebookToken: ValidationErrorFacebookToken? = null
        var googleToken: ValidationErrorGoogleToken? = null
        var acceptRegulation: ValidationErrorAcceptRegulation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice is assigned again, so its last value is kept; for example, two
            // email entries leave the second one.
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 selectName leaves the unmatched name unread, so it is skipped along
                    // with its value to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null and an absent key both leave the property null; this method has no
                // required-key check.
                0 -> currentScreen = nullableValidationErrorCurrentScreenAdapter.fromJson(reader)
                1 -> email = nullableValidationErrorEmailAdapter.fromJson(reader)
                2 -> username = nullableValidationErrorUsernameAdapter.fromJson(reader)
                3 -> password = nullableValidationErrorPasswordAdapter.fromJson(reader)
                4 -> facebookToken = nullableValidationErrorFacebookTokenAdapter.fromJson(reader)
                5 -> googleToken = nullableValidationErrorGoogleTokenAdapter.fromJson(reader)
                6 -> acceptRegulation =
                        nullableValidationErrorAcceptRegulationAdapter.fromJson(reader)
            }
        }
        // The object must be closed before the result is built; an input holding only an email
        // object yields an error with just email set and every other field null.
        reader.endObject()
        return MssuValidationError(
            currentScreen = currentScreen,
            email = email,
            username = username,
            password = password,
            facebookToken = facebookToken,
            googleToken = googleToken,
            acceptRegulation = acceptRegulation)
    }

    /**
     * A null argument is rejected instead of being written as JSON null; callers needing that must
     * wrap the adapter with nullSafe, as the message says.
     */
    override fun toJson(writer: JsonWriter, validationError: MssuValidationError?) {
        if (validationError == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are emitted unconditionally, in the order of options, and null values are passed
        // to the nested adapter rather than skipped here.
        writer.name("current_screen")
        nullableValidationErrorCurrentScreenAdapter.toJson(writer,
            validationError.currentScreen)
        writer.name("email")
        nullableValidationErrorEmailAdapter.toJson(writer, validationError.email)
        writer.name("username")
        nullableValidationErrorUsernameAdapter.toJson(writer, validationError.username)
        writer.name("password")
        nullableValidationErrorPasswordAdapter.toJson(writer, validationError.password)
        writer.name("facebook_token")
        nullableValidationErrorFacebookTokenAdapter.toJson(writer,
            validationError.facebookToken)
        writer.name("google_token")
        nullableValidationErrorGoogleTokenAdapter.toJson(writer,
            validationError.googleToken)
        writer.name("accept_regulation")
        nullableValidationErrorAcceptRegulationAdapter.toJson(writer,
            validationError.acceptRegulation)
        writer.endObject()
    }
}
