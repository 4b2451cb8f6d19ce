/*
 * Converts LorlazaSubscriptionApiRepresentation to and from JSON for Moshi by walking the object
 * key by key. The status is handed to the adapter Moshi supplies for the enum, which maps the
 * subscribed and unsubscribed names from its Json annotations. Both text fields share one string
 * adapter. fromJson gathers values into nullable locals and insists on all three at the end, and
 * toJson writes the keys in the same order as options.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [LorlazaSubscriptionApiRepresentation].
 */
class LorlazaSubscriptionApiRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<LorlazaSubscriptionApiRepresentation>() {

    /**
     * The order here is the contract with fromJson: subscription_status is 0, message_title 1,
     * message 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "subscription_status",
        "message_title",
        "message")

    private val lorlazaSubscriptionStatusApiRepresentationAdapter:
    JsonAdapter<LorlazaSubscriptionStatusApiRepresentation> =
        moshi.adapter(LorlazaSubscriptionStatusApiRepresentation::class.java, emptySet(),
            "subscriptionStatus")

    /**
     * A single string adapter reads and writes both message_title and message.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "messageTitle")

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("LorlazaSubscriptionApiRepresentation").append(')')
    }

    override fun fromJson(reader: JsonReader): LorlazaSubscriptionApiRepresentation {
        var subscriptionStatus: LorlazaSubscriptionStatusApiRepresentation? = null
        var messageTitle: String? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null status fails here, while an absent status is only caught after
                // the loop. A repeated key keeps its last value.
                0 -> subscriptionStatus = lorlazaSubscriptionStatusApiRepresentationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subscriptionStatus", "subscription_status", reader)
                1 -> messageTitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("messageTitle", "message_title", reader)
                2 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values are skipped, so extra fields in the payload do
                    // not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the three keys that never appeared makes missingProperty throw, e.g. an object
        // with only message_title and message fails on subscriptionStatus.
        return LorlazaSubscriptionApiRepresentation(
            subscriptionStatus = subscriptionStatus ?: throw Util.missingProperty("subscriptionStatus", "subscription_status", reader),
            messageTitle = messageTitle ?: throw Util.missingProperty("messageTitle", "message_title", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, lorlazaSubscriptionApiRepresentation: LorlazaSubscriptionApiRepresentation?) {
        if (lorlazaSubscriptionApiRepresentation == null) {
            // A null value is refused instead of being written as JSON null.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscription_status")
        lorlazaSubscriptionStatusApiRepresentationAdapter.toJson(writer, lorlazaSubscriptionApiRepresentation.subscriptionStatus)
        writer.name("message_title")
        stringAdapter.toJson(writer, lorlazaSubscriptionApiRepresentation.messageTitle)
        writer.name("message")
        stringAdapter.toJson(writer, lorlazaSubscriptionApiRepresentation.message)
        writer.endObject()
    }
}
