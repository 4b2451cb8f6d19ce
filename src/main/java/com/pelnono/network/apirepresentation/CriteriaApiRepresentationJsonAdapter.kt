/*
 * Converts between JSON objects with sixteen snake_case keys and CriteriaApiRepresentation
 * instances using Moshi. fromJson reads the keys in any order and collects their values into
 * locals. It records in a bit mask which keys appeared, then builds the instance through the
 * class's synthetic defaults constructor, which it finds by reflection once and caches. toJson
 * writes the same keys in table order. Four shared nullable adapters, one per value type, do the
 * actual value reading and writing.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CriteriaApiRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<CriteriaApiRepresentation>() {
  /**
   * selectName returns a key's position in this table, so index 0 is query and 15 is whereabouts.
   * The mask bit a branch clears equals that index, so inserting a key mid-table means renumbering
   * every branch and mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("query", "tab", "group_id",
      "merchant_id", "event_id", "user_id", "only_discussions", "only_feedback", "only_vouchers",
      "only_non_expired", "only_online", "location_ids", "show_clearance", "min_price", "max_price",
      "whereabouts")

  /**
   * One adapter serves every String property (query, tab, location_ids, whereabouts). The last
   * argument is only the property name Moshi uses when reporting a failed lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "query")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "groupId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "onlyDiscussions")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "minPrice")

  /**
   * The synthetic constructor is resolved on the first fromJson and then reused. The field is
   * volatile so a stored reference is visible to other threads; if two threads race on first use,
   * each resolves it and the last store remains.
   */
  @Volatile
  private var constructorRef: Constructor<CriteriaApiRepresentation>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(CriteriaApiRepresentation)"

  public override fun fromJson(reader: JsonReader): CriteriaApiRepresentation {
    var query: String? = null
    var tab: String? = null
    var groupId: Long? = null
    var merchantId: Long? = null
    var eventId: Long? = null
    var userId: Long? = null
    var onlyDiscussions: Boolean? = null
    var onlyFeedback: Boolean? = null
    var onlyVouchers: Boolean? = null
    var onlyNonExpired: Boolean? = null
    var onlyOnline: Boolean? = null
    var locationIds: String? = null
    var showClearance: Boolean? = null
    var minPrice: Int? = null
    var maxPrice: Int? = null
    var whereabouts: String? = null
    // All 32 bits start set, and reading the key at option index n clears bit n. Bits still set
    // tell the synthetic constructor to use the declared default. For example, reading only tab
    // (1) and min_price (13) gives 0xfffffffd, then 0xffffdffd. An explicit JSON null still clears
    // its bit, so null overrides the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          query = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          tab = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          groupId = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          merchantId = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          eventId = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          userId = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          onlyDiscussions = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          onlyFeedback = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          onlyVouchers = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          onlyNonExpired = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          onlyOnline = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          locationIds = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          showClearance = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          minPrice = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          maxPrice = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          whereabouts = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The volatile field is read once, so the null check and the call use the same reference.
    val localConstructorRef = this.constructorRef
    return if (localConstructorRef == null) {
      // The signature is the sixteen property types, boxed for the nullable Long, Boolean and Int
      // ones, then a primitive int for the mask, then the marker type. Any mismatch in count,
      // order or boxing makes getDeclaredConstructor throw NoSuchMethodException.
      val constructorRef =
          CriteriaApiRepresentation::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
          Long::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
      // Arguments follow the lookup order. The trailing null fills the marker slot, which only
      // distinguishes the synthetic signature.
      constructorRef.newInstance(query, tab, groupId, merchantId, eventId, userId, onlyDiscussions,
          onlyFeedback, onlyVouchers, onlyNonExpired, onlyOnline, locationIds, showClearance,
          minPrice, maxPrice, whereabouts, mask0, null)
    } else {
      localConstructorRef.newInstance(query, tab, groupId, merchantId, eventId, userId,
          onlyDiscussions, onlyFeedback, onlyVouchers, onlyNonExpired, onlyOnline, locationIds,
          showClearance, minPrice, maxPrice, whereabouts, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: CriteriaApiRepresentation?) {
    // This adapter rejects null; callers needing null go through nullSafe, which handles it before
    // this method runs.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in table order on each call, and null properties are handed to the
    // nullable adapters rather than skipped here.
    writer.beginObject()
    writer.name("query")
    this.nullableStringAdapter.toJson(writer, value.query)
    writer.name("tab")
    this.nullableStringAdapter.toJson(writer, value.tab)
    writer.name("group_id")
    this.nullableLongAdapter.toJson(writer, value.groupId)
    writer.name("merchant_id")
    this.nullableLongAdapter.toJson(writer, value.merchantId)
    writer.name("event_id")
    this.nullableLongAdapter.toJson(writer, value.eventId)
    writer.name("user_id")
    this.nullableLongAdapter.toJson(writer, value.userId)
    writer.name("only_discussions")
    this.nullableBooleanAdapter.toJson(writer, value.onlyDiscussions)
    writer.name("only_feedback")
    this.nullableBooleanAdapter.toJson(writer, value.onlyFeedback)
    writer.name("only_vouchers")
    this.nullableBooleanAdapter.toJson(writer, value.onlyVouchers)
    writer.name("only_non_expired")
    this.nullableBooleanAdapter.toJson(writer, value.onlyNonExpired)
    writer.name("only_online")
    this.nullableBooleanAdapter.toJson(writer, value.onlyOnline)
    writer.name("location_ids")
    this.nullableStringAdapter.toJson(writer, value.locationIds)
    writer.name("show_clearance")
    this.nullableBooleanAdapter.toJson(writer, value.showClearance)
    writer.name("min_price")
    this.nullableIntAdapter.toJson(writer, value.minPrice)
    writer.name("max_price")
    this.nullableIntAdapter.toJson(writer, value.maxPrice)
    writer.name("whereabouts")
    this.nullableStringAdapter.toJson(writer, value.whereabouts)
    writer.endObject()
  }
}
