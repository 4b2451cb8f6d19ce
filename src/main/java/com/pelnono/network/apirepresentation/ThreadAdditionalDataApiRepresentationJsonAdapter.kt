/*
 * Converts between JSON objects and ThreadAdditionalDataApiRepresentation using Moshi. fromJson
 * reads the keys in any order, matches each against the option table and hands the value to the
 * nested adapter for that type; keys not in the table are skipped. Every property is nullable, so
 * no key is required and an absent or null key leaves that property null. toJson writes all four
 * keys in a fixed order, whether or not their values are null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ThreadAdditionalDataApiRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ThreadAdditionalDataApiRepresentation>() {
  /**
   * selectName returns a name's position in this list, so this order must match the 0 to 3
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("thread_listing_context",
      "pinned_threads", "pinned_threads_listing_context", "list_banners")

  /**
   * The nested adapters are typed as nullable and are obtained once, when this adapter is built,
   * from the Moshi instance passed in.
   */
  private val nullableThreadListingContextApiRepresentationAdapter:
      JsonAdapter<ThreadListingContextApiRepresentation?> =
      moshi.adapter(ThreadListingContextApiRepresentation::class.java, emptySet(),
      "threadListingContext")

  /**
   * Types.newParameterizedType builds List<ThreadApiRepresentation> because a class literal cannot
   * carry the element type.
   */
  private val nullableListOfThreadApiRepresentationAdapter:
      JsonAdapter<List<ThreadApiRepresentation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ThreadApiRepresentation::class.java),
      emptySet(), "pinnedThreads")

  private val nullablePinnedThreadListingContextApiRepresentationAdapter:
      JsonAdapter<PinnedThreadListingContextApiRepresentation?> =
      moshi.adapter(PinnedThreadListingContextApiRepresentation::class.java, emptySet(),
      "pinnedThreadListingContext")

  private val nullableListOfListBannerApiRepresentationAdapter:
      JsonAdapter<List<ListBannerApiRepresentation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ListBannerApiRepresentation::class.java), emptySet(), "listBanners")

  public override fun toString(): String =
      "GeneratedJsonAdapter(ThreadAdditionalDataApiRepresentation)"

  public override fun fromJson(reader: JsonReader): ThreadAdditionalDataApiRepresentation {
    // Keys that never appear leave their local null in the result, and a repeated key keeps its
    // last value.
    var threadListingContext: ThreadListingContextApiRepresentation? = null
    var pinnedThreads: List<ThreadApiRepresentation>? = null
    var pinnedThreadListingContext: PinnedThreadListingContextApiRepresentation? = null
    var listBanners: List<ListBannerApiRepresentation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> threadListingContext =
            nullableThreadListingContextApiRepresentationAdapter.fromJson(reader)
        1 -> pinnedThreads = nullableListOfThreadApiRepresentationAdapter.fromJson(reader)
        2 -> pinnedThreadListingContext =
            nullablePinnedThreadListingContextApiRepresentationAdapter.fromJson(reader)
        3 -> listBanners = nullableListOfListBannerApiRepresentationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value discards the whole unknown pair, so the reader
          // sits at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ThreadAdditionalDataApiRepresentation(
        threadListingContext = threadListingContext,
        pinnedThreads = pinnedThreads,
        pinnedThreadListingContext = pinnedThreadListingContext,
        listBanners = listBanners
    )
  }

  public override fun toJson(writer: JsonWriter, value: ThreadAdditionalDataApiRepresentation?) {
    // A null root value is rejected; nullable values can be written only through a nullSafe
    // wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("thread_listing_context")
    nullableThreadListingContextApiRepresentationAdapter.toJson(writer, value.threadListingContext)
    writer.name("pinned_threads")
    nullableListOfThreadApiRepresentationAdapter.toJson(writer, value.pinnedThreads)
    writer.name("pinned_threads_listing_context")
    nullablePinnedThreadListingContextApiRepresentationAdapter.toJson(writer,
        value.pinnedThreadListingContext)
    writer.name("list_banners")
    nullableListOfListBannerApiRepresentationAdapter.toJson(writer, value.listBanners)
    writer.endObject()
  }
}
