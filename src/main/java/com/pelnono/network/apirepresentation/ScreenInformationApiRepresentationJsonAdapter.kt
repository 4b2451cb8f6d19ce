/*
 * Converts ScreenInformationApiRepresentation to and from a JSON object with Moshi. The
 * constructor looks up one adapter per value type from the given Moshi instance, and fields of the
 * same type share that adapter. fromJson matches each key against the options table by position,
 * stores the decoded value in a local variable, and calls the constructor once the object ends.
 * toJson writes all fifteen names in a fixed order; how a null value appears in the output is up
 * to the writer. Only title and submit are required; every other field may be absent or null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ScreenInformationApiRepresentationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScreenInformationApiRepresentation>() {

    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the numbered branches in fromJson. Inserting a name in the middle shifts every later
     * branch. These are the snake_case JSON keys, not the Kotlin property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "email_hint",
        "password_hint",
        "forgot_password_button_label",
        "username_hint",
        "first_section",
        "second_section",
        "submit",
        "rules_and_regulations",
        "privacy_policy",
        "checkbox",
        "user",
        "suggested_username",
        "show_email_validation_message",
        "show_avatar_edition_button",
    )

    /**
     * Used only for title. fromJson turns a null result from it into an unexpectedNull error, so a
     * JSON null is rejected for this field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )

    /**
     * This is the same Moshi lookup as stringAdapter with a nullable declared type. It is shared
     * by every optional string field even though it is labelled emailHint, so a JSON null simply
     * becomes a null property.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "emailHint",
    )

    /**
     * Used only for submit, the one required object field; fromJson rejects a null result from it.
     */
    private val clickableUIElementApiRepresentationAdapter: JsonAdapter<ClickableUIElementApiRepresentation> =
        moshi.adapter(
            ClickableUIElementApiRepresentation::class.java,
            emptySet(),
            "submit",
        )

    /**
     * Shared by rulesAndRegulations and privacyPolicy. It looks up the same class as the submit
     * adapter, but null results are kept.
     */
    private val nullableClickableUIElementApiRepresentationAdapter: JsonAdapter<ClickableUIElementApiRepresentation?> =
        moshi.adapter(
            ClickableUIElementApiRepresentation::class.java,
            emptySet(),
            "rulesAndRegulations",
        )

    private val nullableToggleableUIElementApiRepresentationAdapter: JsonAdapter<ToggleableUIElementApiRepresentation?> =
        moshi.adapter(
            ToggleableUIElementApiRepresentation::class.java,
            emptySet(),
            "checkbox",
        )

    private val nullableUserApiRepresentationAdapter: JsonAdapter<UserApiRepresentation?> =
        moshi.adapter(
            UserApiRepresentation::class.java,
            emptySet(),
            "user",
        )

    /**
     * javaObjectType asks for the boxed Boolean type so the field can hold null. It is shared by
     * both show flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "showEmailValidationMessage",
    )

    override fun fromJson(reader: JsonReader): ScreenInformationApiRepresentation {
        // Every local starts as null, even for required fields, so that after the loop a missing
        // key can be told apart from a key that was read.
        var title: String? = null
        var emailHint: String? = null
        var passwordHint: String? = null
        var forgotPasswordButtonLabel: String? = null
        var usernameHint: String? = null
        var firstSection: String? = null
        var secondSection: String? = null
        var submit: ClickableUIElementApiRepresentation? = null
        var rulesAndRegulations: ClickableUIElementApiRepresentation? = null
        var privacyPolicy: ClickableUIElementApiRepresentation? = null
        var checkbox: ToggleableUIElementApiRepresentation? = null
        var user: UserApiRepresentation? = null
        var suggestedUsername: String? = null
        var showEmailValidationMessage: Boolean? = null
        var showAvatarEditionButton: Boolean? = null

        // Input must start with a JSON object; any other token makes the reader throw before any
        // field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key. If a key
            // appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // A present but null title fails here with unexpectedNull. An absent title is only
                // caught after the loop, for example {} fails at construction with
                // missingProperty.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> emailHint = nullableStringAdapter.fromJson(reader)
                2 -> passwordHint = nullableStringAdapter.fromJson(reader)
                3 -> forgotPasswordButtonLabel = nullableStringAdapter.fromJson(reader)
                4 -> usernameHint = nullableStringAdapter.fromJson(reader)
                5 -> firstSection = nullableStringAdapter.fromJson(reader)
                6 -> secondSection = nullableStringAdapter.fromJson(reader)
                7 -> submit = clickableUIElementApiRepresentationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("submit", "submit", reader)
                8 -> rulesAndRegulations = nullableClickableUIElementApiRepresentationAdapter.fromJson(reader)
                9 -> privacyPolicy = nullableClickableUIElementApiRepresentationAdapter.fromJson(reader)
                10 -> checkbox = nullableToggleableUIElementApiRepresentationAdapter.fromJson(reader)
                11 -> user = nullableUserApiRepresentationAdapter.fromJson(reader)
                12 -> suggestedUsername = nullableStringAdapter.fromJson(reader)
                13 -> showEmailValidationMessage = nullableBooleanAdapter.fromJson(reader)
                14 -> showAvatarEditionButton = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Both the unknown name and its whole value, including any nested object or
                    // array, are consumed, so extra server fields are ignored instead of breaking
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace and leaves the reader positioned after this object, so
        // an enclosing adapter can continue reading.
        reader.endObject()

        // Required fields are checked here, after the whole object is consumed, so missingProperty
        // reports a key that never appeared.
        return ScreenInformationApiRepresentation(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            emailHint = emailHint,
            passwordHint = passwordHint,
            forgotPasswordButtonLabel = forgotPasswordButtonLabel,
            usernameHint = usernameHint,
            firstSection = firstSection,
            secondSection = secondSection,
            submit = submit ?: throw Util.missingProperty("submit", "submit", reader),
            rulesAndRegulations = rulesAndRegulations,
            privacyPolicy = privacyPolicy,
            checkbox = checkbox,
            user = user,
            suggestedUsername = suggestedUsername,
            showEmailValidationMessage = showEmailValidationMessage,
            showAvatarEditionButton = showAvatarEditionButton,
        )
    }

    /**
     * A null value is refused rather than written as JSON null; callers that need nulls must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ScreenInformationApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options table. The nullable adapters pass
        // null values to the writer unchanged.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("email_hint")
        nullableStringAdapter.toJson(writer, value.emailHint)
        writer.name("password_hint")
        nullableStringAdapter.toJson(writer, value.passwordHint)
        writer.name("forgot_password_button_label")
        nullableStringAdapter.toJson(writer, value.forgotPasswordButtonLabel)
        writer.name("username_hint")
        nullableStringAdapter.toJson(writer, value.usernameHint)
        writer.name("first_section")
        nullableStringAdapter.toJson(writer, value.firstSection)
        writer.name("second_section")
        nullableStringAdapter.toJson(writer, value.secondSection)
        writer.name("submit")
        clickableUIElementApiRepresentationAdapter.toJson(writer, value.submit)
        writer.name("rules_and_regulations")
        nullableClickableUIElementApiRepresentationAdapter.toJson(writer, value.rulesAndRegulations)
        writer.name("privacy_policy")
        nullableClickableUIElementApiRepresentationAdapter.toJson(writer, value.privacyPolicy)
        writer.name("checkbox")
        nullableToggleableUIElementApiRepresentationAdapter.toJson(writer, value.checkbox)
        writer.name("user")
        nullableUserApiRepresentationAdapter.toJson(writer, value.user)
        writer.name("suggested_username")
        nullableStringAdapter.toJson(writer, value.suggestedUsername)
        writer.name("show_email_validation_message")
        nullableBooleanAdapter.toJson(writer, value.showEmailValidationMessage)
        writer.name("show_avatar_edition_button")
        nullableBooleanAdapter.toJson(writer, value.showAvatarEditionButton)
        writer.endObject()
    }

    /**
     * This label only identifies the adapter in logs and debugging output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ScreenInformationApiRepresentation)"
}
