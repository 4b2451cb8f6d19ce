/*
 * Maps a JSON object to LorlazaHomeApiRepresentation and back, with subscription_status required
 * and messages optional. fromJson collects both values while scanning keys in any order. After
 * endObject it checks that the required value was seen. The message list goes through an adapter
 * built with Types.newParameterizedType, so the element type LorlazaMessageApiRepresentation is
 * kept rather than lost to a raw List class.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class LorlazaHomeApiRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<LorlazaHomeApiRepresentation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscription_status", "messages")

  private val lorlazaSubscriptionStatusApiRepresentationAdapter:
      JsonAdapter<LorlazaSubscriptionStatusApiRepresentation> =
      moshi.adapter(LorlazaSubscriptionStatusApiRepresentation::class.java, emptySet(),
      "subscriptionStatus")

  private val nullableListOfLorlazaMessageApiRepresentationAdapter:
      JsonAdapter<List<LorlazaMessageApiRepresentation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      LorlazaMessageApiRepresentation::class.java), emptySet(), "messages")

  public override fun toString(): String = "GeneratedJsonAdapter(LorlazaHomeApiRepresentation)"

  public override fun fromJson(reader: JsonReader): LorlazaHomeApiRepresentation {
    var subscriptionStatus: LorlazaSubscriptionStatusApiRepresentation? = null
    var messages: List<LorlazaMessageApiRepresentation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null for subscription_status fails right here through unexpectedNull,
        // pointing at the reader's current location.
        0 -> subscriptionStatus =
            this.lorlazaSubscriptionStatusApiRepresentationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("subscriptionStatus", "subscription_status", reader)
        // A null value and an absent key both leave messages null.
        1 -> messages =
            this.nullableListOfLorlazaMessageApiRepresentationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing subscription_status can only be known once the whole object is read, so it is
    // reported here through missingProperty.
    return LorlazaHomeApiRepresentation(
        subscriptionStatus = subscriptionStatus ?: throw
            Util.missingProperty("subscriptionStatus", "subscription_status", reader),
        messages = messages
    )
  }

  public override fun toJson(writer: JsonWriter, value: LorlazaHomeApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // subscription_status is non-null by type, so only messages can be written as null.
    writer.beginObject()
    writer.name("subscription_status")
    this.lorlazaSubscriptionStatusApiRepresentationAdapter.toJson(writer, value.subscriptionStatus)
    writer.name("messages")
    this.nullableListOfLorlazaMessageApiRepresentationAdapter.toJson(writer, value.messages)
    writer.endObject()
  }
}
