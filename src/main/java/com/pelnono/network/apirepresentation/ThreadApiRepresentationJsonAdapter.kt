/*
 * Converts a thread record between JSON and ThreadApiRepresentation in both directions. On read,
 * fromJson matches each key against the options table by index and decodes the value with one of
 * the shared per-type adapters into a local variable. Once the object is closed, it checks the
 * required properties and builds the result. On write, toJson emits every key in the same order as
 * the options table, with the same adapters. The adapters are resolved once from the Moshi
 * instance in the constructor and are reused by both directions, so one adapter instance can serve
 * many thread records.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Every adapter field is fetched from the supplied Moshi at construction, so building this adapter
 * fails at once if any nested type (thread type, user, group, merchant) has no adapter registered.
 */
class ThreadApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThreadApiRepresentation>() {

    /**
     * JSON key table for selectName. A key's position is the branch number in fromJson:
     * "thread_id" is 0, "price" is 14, "tracking_pixel_url" is 57. Inserting, removing or
     * reordering an entry shifts every later index, so the when branches must be renumbered to
     * match, or values land in the wrong properties. toJson writes keys in this same order.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "thread_id",
        "type",
        "title",
        "title_prefix_tag",
        "origin",
        "submitted",
        "updated",
        "last_commented",
        "hot_date",
        "expired",
        "status",
        "local",
        "comment_count",
        "group_count",
        "price",
        "deal_uri",
        "temperature_rating",
        "temperature_level",
        "is_hot",
        "editable",
        "show_bumped_status",
        "display_price_as_free",
        "has_suggestion_cards",
        "icon_list_url",
        "icon_detail_url",
        "has_suggested_keywords",
        "clearance",
        "featured",
        "created",
        "is_nsfw",
        "poster",
        "group_display_summary",
        "main_group",
        "merchant",
        "group_ids",
        "visit_uri",
        "link_uri",
        "shareable_link",
        "expiry_date",
        "feed_item_date",
        "saved_at",
        "start_date",
        "are_shipping_costs_free",
        "can_vote",
        "code",
        "discount",
        "display_update_pending",
        "is_free_shipping_voucher",
        "is_super_hot",
        "is_trending",
        "next_best_price",
        "percentage_off",
        "previous_vote",
        "price_discount",
        "price_off",
        "saved",
        "shipping_costs",
        "tracking_pixel_url",
    )

    /**
     * Shared by every required Long property (thread_id, submitted, updated, last_commented,
     * created), not only the id. The last argument is just the field name attached to lookup
     * errors.
     */
    @JvmField
    val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "id",
    )
    /**
     * Holds the only decoder for the "type" key; how an enum-like value is read depends on the
     * adapter Moshi registers for ThreadTypeApiRepresentation.
     */
    @JvmField
    val threadTypeApiRepresentationAdapter: JsonAdapter<ThreadTypeApiRepresentation> = moshi.adapter(
        ThreadTypeApiRepresentation::class.java,
        emptySet(),
        "type",
    )
    /**
     * Used for the required string keys title, status, deal_uri and shareable_link; a null it
     * yields is turned into an error by the caller.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )
    /**
     * Serves every optional string key, from title_prefix_tag through tracking_pixel_url; null is
     * kept rather than rejected.
     */
    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "titlePrefixTag",
    )
    /**
     * Uses the boxed Long class so that JSON null can come through as null; covers the optional
     * second-based dates such as hot_date, featured, expiry_date, feed_item_date, saved_at and
     * start_date.
     */
    @JvmField
    val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "hotDateInSeconds",
    )
    /**
     * Decodes the required flags expired, editable, show_bumped_status, has_suggestion_cards and
     * has_suggested_keywords.
     */
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isExpired",
    )
    /**
     * Boxed Boolean variant for the many optional flags (local, is_hot, clearance, is_nsfw,
     * can_vote, saved and others), where null means the key was absent or null.
     */
    @JvmField
    val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isLocal",
    )
    /**
     * Only comment_count and group_count go through this adapter, and both are required.
     */
    @JvmField
    val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "commentCount",
    )
    /**
     * Every Double-typed key is optional and shares this adapter: price, next_best_price,
     * percentage_off, price_off and shipping_costs.
     */
    @JvmField
    val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "price",
    )
    /**
     * Used for temperature_rating, previous_vote and price_discount, which are Int and may be
     * null.
     */
    @JvmField
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "temperatureRating",
    )
    /**
     * Decodes the JSON "poster" object into the required user property; the JSON key and the
     * Kotlin name differ.
     */
    @JvmField
    val userLightApiRepresentationAdapter: JsonAdapter<UserLightApiRepresentation> = moshi.adapter(
        UserLightApiRepresentation::class.java,
        emptySet(),
        "user",
    )
    /**
     * Reads the optional nested main_group object.
     */
    @JvmField
    val nullableGroupApiRepresentationAdapter: JsonAdapter<GroupApiRepresentation?> = moshi.adapter(
        GroupApiRepresentation::class.java,
        emptySet(),
        "mainGroup",
    )
    /**
     * Reads the optional nested merchant object.
     */
    @JvmField
    val nullableMerchantApiRepresentationAdapter: JsonAdapter<MerchantApiRepresentation?> = moshi.adapter(
        MerchantApiRepresentation::class.java,
        emptySet(),
        "merchant",
    )
    /**
     * Built from a parameterized List<Long> type with boxed elements so Moshi can find a
     * collection adapter; the list as a whole may be null.
     */
    @JvmField
    val nullableListOfLongAdapter: JsonAdapter<List<Long>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Long::class.javaObjectType,
        ),
        emptySet(),
        "groupIds",
    )

    /**
     * Label shown when the adapter is printed or logged; it names the target type.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ThreadApiRepresentation)"

    /**
     * Reads one JSON object. Required values are null-checked twice: inside their branch, to
     * reject an explicit JSON null, and after endObject, to reject a key that never appeared.
     * Optional values need neither check. If a key repeats, the later value overwrites the earlier
     * one, and the earlier one is never checked again at the end.
     */
    override fun fromJson(reader: JsonReader): ThreadApiRepresentation {
        // Each property starts as null, meaning "not seen yet"; the final checks rely on this to
        // spot missing required keys.
        var _id: Long? = null
        var _type: ThreadTypeApiRepresentation? = null
        var _title: String? = null
        var _titlePrefixTag: String? = null
        var _origin: String? = null
        var _submitted: Long? = null
        var _updated: Long? = null
        var _lastCommented: Long? = null
        var _hotDateInSeconds: Long? = null
        var _isExpired: Boolean? = null
        var _status: String? = null
        var _isLocal: Boolean? = null
        var _commentCount: Int? = null
        var _groupCount: Int? = null
        var _price: Double? = null
        var _dealUri: String? = null
        var _temperatureRating: Int? = null
        var _temperatureLevel: String? = null
        var _isHot: Boolean? = null
        var _isEditable: Boolean? = null
        var _mustShowBumpedStatus: Boolean? = null
        var _mustDisplayPriceAsFree: Boolean? = null
        var _hasSuggestionCards: Boolean? = null
        var _iconListUrl: String? = null
        var _iconDetailUrl: String? = null
        var _hasSuggestedKeywords: Boolean? = null
        var _isClearance: Boolean? = null
        var _featuredDateInSeconds: Long? = null
        var _createdDateInSeconds: Long? = null
        var _isNsfw: Boolean? = null
        var _user: UserLightApiRepresentation? = null
        var _groupDisplaySummary: String? = null
        var _mainGroup: GroupApiRepresentation? = null
        var _merchant: MerchantApiRepresentation? = null
        var _groupIds: List<Long>? = null
        var _visitUri: String? = null
        var _linkUri: String? = null
        var _shareableLink: String? = null
        var _expiryDateInSeconds: Long? = null
        var _feedItemDateInSeconds: Long? = null
        var _savedDateInSeconds: Long? = null
        var _startDateInSeconds: Long? = null
        var _areShippingCostsFree: Boolean? = null
        var _canVote: Boolean? = null
        var _code: String? = null
        var _discount: String? = null
        var _mustDisplayUpdatePending: Boolean? = null
        var _isFreeShippingVoucher: Boolean? = null
        var _isSuperHot: Boolean? = null
        var _isTrending: Boolean? = null
        var _nextBestPrice: Double? = null
        var _percentageOff: Double? = null
        var _previousVote: Int? = null
        var _priceDiscount: Int? = null
        var _priceOff: Double? = null
        var _saved: Boolean? = null
        var _shippingCosts: Double? = null
        var _trackingPixelUrl: String? = null
        // The reader must be positioned at an object start; any other token makes beginObject
        // throw before a single value is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 the name has not been consumed, so the name and then its whole value
                    // (even a nested object or array) are skipped. Unknown keys are ignored rather
                    // than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _id = longAdapter.fromJson(reader)
                    // A value that decodes to null for a required key stops parsing right away,
                    // naming both the Kotlin property ("id") and the JSON key ("thread_id") in the
                    // error.
                    if (_id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "thread_id",
                            reader,
                        )
                    }
                }
                1 -> {
                    _type = threadTypeApiRepresentationAdapter.fromJson(reader)
                    if (_type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    _title = stringAdapter.fromJson(reader)
                    if (_title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                // Optional keys take whatever the adapter returns; an explicit null and an absent
                // key both leave the variable null, so the result cannot tell the two apart.
                3 -> _titlePrefixTag = nullableStringAdapter.fromJson(reader)
                4 -> _origin = nullableStringAdapter.fromJson(reader)
                5 -> {
                    _submitted = longAdapter.fromJson(reader)
                    if (_submitted == null) {
                        throw Util.unexpectedNull(
                            "submittedDateInSeconds",
                            "submitted",
                            reader,
                        )
                    }
                }
                6 -> {
                    _updated = longAdapter.fromJson(reader)
                    if (_updated == null) {
                        throw Util.unexpectedNull(
                            "updatedDateInSeconds",
                            "updated",
                            reader,
                        )
                    }
                }
                7 -> {
                    _lastCommented = longAdapter.fromJson(reader)
                    if (_lastCommented == null) {
                        throw Util.unexpectedNull(
                            "lastCommentedDateInSeconds",
                            "last_commented",
                            reader,
                        )
                    }
                }
                // Index 8, "hot_date", fills hotDateInSeconds. Several JSON keys are renamed this
                // way, so the option position, not the property name, decides the branch.
                8 -> _hotDateInSeconds = nullableLongAdapter.fromJson(reader)
                9 -> {
                    _isExpired = booleanAdapter.fromJson(reader)
                    if (_isExpired == null) {
                        throw Util.unexpectedNull(
                            "isExpired",
                            "expired",
                            reader,
                        )
                    }
                }
                10 -> {
                    // status is read as a plain string, not as an enum, and it is required.
                    _status = stringAdapter.fromJson(reader)
                    if (_status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                11 -> _isLocal = nullableBooleanAdapter.fromJson(reader)
                12 -> {
                    _commentCount = intAdapter.fromJson(reader)
                    if (_commentCount == null) {
                        throw Util.unexpectedNull(
                            "commentCount",
                            "comment_count",
                            reader,
                        )
                    }
                }
                13 -> {
                    _groupCount = intAdapter.fromJson(reader)
                    if (_groupCount == null) {
                        throw Util.unexpectedNull(
                            "groupCount",
                            "group_count",
                            reader,
                        )
                    }
                }
                // With {"price": 12.5} the key selects index 14 and _price becomes 12.5; with
                // {"price": null} it stays null and parsing goes on.
                14 -> _price = nullableDoubleAdapter.fromJson(reader)
                15 -> {
                    _dealUri = stringAdapter.fromJson(reader)
                    if (_dealUri == null) {
                        throw Util.unexpectedNull(
                            "dealUri",
                            "deal_uri",
                            reader,
                        )
                    }
                }
                // temperature_rating is an Int while temperature_level, the next key, is a string;
                // both are optional.
                16 -> _temperatureRating = nullableIntAdapter.fromJson(reader)
                17 -> _temperatureLevel = nullableStringAdapter.fromJson(reader)
                18 -> _isHot = nullableBooleanAdapter.fromJson(reader)
                19 -> {
                    _isEditable = booleanAdapter.fromJson(reader)
                    if (_isEditable == null) {
                        throw Util.unexpectedNull(
                            "isEditable",
                            "editable",
                            reader,
                        )
                    }
                }
                20 -> {
                    _mustShowBumpedStatus = booleanAdapter.fromJson(reader)
                    if (_mustShowBumpedStatus == null) {
                        throw Util.unexpectedNull(
                            "mustShowBumpedStatus",
                            "show_bumped_status",
                            reader,
                        )
                    }
                }
                21 -> _mustDisplayPriceAsFree = nullableBooleanAdapter.fromJson(reader)
                22 -> {
                    _hasSuggestionCards = booleanAdapter.fromJson(reader)
                    if (_hasSuggestionCards == null) {
                        throw Util.unexpectedNull(
                            "hasSuggestionCards",
                            "has_suggestion_cards",
                            reader,
                        )
                    }
                }
                23 -> _iconListUrl = nullableStringAdapter.fromJson(reader)
                24 -> _iconDetailUrl = nullableStringAdapter.fromJson(reader)
                25 -> {
                    _hasSuggestedKeywords = booleanAdapter.fromJson(reader)
                    if (_hasSuggestedKeywords == null) {
                        throw Util.unexpectedNull(
                            "hasSuggestedKeywords",
                            "has_suggested_keywords",
                            reader,
                        )
                    }
                }
                26 -> _isClearance = nullableBooleanAdapter.fromJson(reader)
                27 -> _featuredDateInSeconds = nullableLongAdapter.fromJson(reader)
                28 -> {
                    _createdDateInSeconds = longAdapter.fromJson(reader)
                    if (_createdDateInSeconds == null) {
                        throw Util.unexpectedNull(
                            "createdDateInSeconds",
                            "created",
                            reader,
                        )
                    }
                }
                29 -> _isNsfw = nullableBooleanAdapter.fromJson(reader)
                30 -> {
                    // The "poster" key fills _user, which is required here even though it is a
                    // nested object.
                    _user = userLightApiRepresentationAdapter.fromJson(reader)
                    if (_user == null) {
                        throw Util.unexpectedNull("user", "poster", reader)
                    }
                }
                31 -> _groupDisplaySummary = nullableStringAdapter.fromJson(reader)
                32 -> _mainGroup = nullableGroupApiRepresentationAdapter.fromJson(reader)
                33 -> _merchant = nullableMerchantApiRepresentationAdapter.fromJson(reader)
                // Index 34: an explicit null leaves _groupIds null rather than an empty list.
                34 -> _groupIds = nullableListOfLongAdapter.fromJson(reader)
                35 -> _visitUri = nullableStringAdapter.fromJson(reader)
                36 -> _linkUri = nullableStringAdapter.fromJson(reader)
                37 -> {
                    _shareableLink = stringAdapter.fromJson(reader)
                    if (_shareableLink == null) {
                        throw Util.unexpectedNull(
                            "shareableLink",
                            "shareable_link",
                            reader,
                        )
                    }
                }
                38 -> _expiryDateInSeconds = nullableLongAdapter.fromJson(reader)
                39 -> _feedItemDateInSeconds = nullableLongAdapter.fromJson(reader)
                40 -> _savedDateInSeconds = nullableLongAdapter.fromJson(reader)
                41 -> _startDateInSeconds = nullableLongAdapter.fromJson(reader)
                42 -> _areShippingCostsFree = nullableBooleanAdapter.fromJson(reader)
                43 -> _canVote = nullableBooleanAdapter.fromJson(reader)
                44 -> _code = nullableStringAdapter.fromJson(reader)
                45 -> _discount = nullableStringAdapter.fromJson(reader)
                46 -> _mustDisplayUpdatePending = nullableBooleanAdapter.fromJson(reader)
                47 -> _isFreeShippingVoucher = nullableBooleanAdapter.fromJson(reader)
                48 -> _isSuperHot = nullableBooleanAdapter.fromJson(reader)
                49 -> _isTrending = nullableBooleanAdapter.fromJson(reader)
                50 -> _nextBestPrice = nullableDoubleAdapter.fromJson(reader)
                51 -> _percentageOff = nullableDoubleAdapter.fromJson(reader)
                52 -> _previousVote = nullableIntAdapter.fromJson(reader)
                53 -> _priceDiscount = nullableIntAdapter.fromJson(reader)
                54 -> _priceOff = nullableDoubleAdapter.fromJson(reader)
                55 -> _saved = nullableBooleanAdapter.fromJson(reader)
                56 -> _shippingCosts = nullableDoubleAdapter.fromJson(reader)
                // Index 57 is the last entry in options; any index above it cannot occur, so the
                // when lists no else branch.
                57 -> _trackingPixelUrl = nullableStringAdapter.fromJson(reader)
            }
        }
        // endObject throws if any tokens remain unread inside the object, so every branch must
        // consume exactly one value.
        reader.endObject()
        // These checks come after the whole object has been read, so a required key can appear
        // anywhere in the JSON. The first missing property in this order is the one reported; for
        // example, an object with only "title" fails on "id"/"thread_id", not on "type".
        if (_id == null) {
            throw Util.missingProperty("id", "thread_id", reader)
        }
        if (_type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        if (_title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (_submitted == null) {
            throw Util.missingProperty(
                "submittedDateInSeconds",
                "submitted",
                reader,
            )
        }
        if (_updated == null) {
            throw Util.missingProperty(
                "updatedDateInSeconds",
                "updated",
                reader,
            )
        }
        if (_lastCommented == null) {
            throw Util.missingProperty(
                "lastCommentedDateInSeconds",
                "last_commented",
                reader,
            )
        }
        if (_isExpired == null) {
            throw Util.missingProperty("isExpired", "expired", reader)
        }
        if (_status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        if (_commentCount == null) {
            throw Util.missingProperty(
                "commentCount",
                "comment_count",
                reader,
            )
        }
        if (_groupCount == null) {
            throw Util.missingProperty("groupCount", "group_count", reader)
        }
        if (_dealUri == null) {
            throw Util.missingProperty("dealUri", "deal_uri", reader)
        }
        if (_isEditable == null) {
            throw Util.missingProperty("isEditable", "editable", reader)
        }
        if (_mustShowBumpedStatus == null) {
            throw Util.missingProperty(
                "mustShowBumpedStatus",
                "show_bumped_status",
                reader,
            )
        }
        if (_hasSuggestionCards == null) {
            throw Util.missingProperty(
                "hasSuggestionCards",
                "has_suggestion_cards",
                reader,
            )
        }
        if (_hasSuggestedKeywords == null) {
            throw Util.missingProperty(
                "hasSuggestedKeywords",
                "has_suggested_keywords",
                reader,
            )
        }
        if (_createdDateInSeconds == null) {
            throw Util.missingProperty(
                "createdDateInSeconds",
                "created",
                reader,
            )
        }
        if (_user == null) {
            throw Util.missingProperty("user", "poster", reader)
        }
        if (_shareableLink == null) {
            throw Util.missingProperty(
                "shareableLink",
                "shareable_link",
                reader,
            )
        }
        // Every required variable has passed a null check above, so smart casts let them fill
        // non-null constructor parameters. Optional values go through exactly as read.
        return ThreadApiRepresentation(
            id = _id,
            type = _type,
            title = _title,
            titlePrefixTag = _titlePrefixTag,
            origin = _origin,
            submittedDateInSeconds = _submitted,
            updatedDateInSeconds = _updated,
            lastCommentedDateInSeconds = _lastCommented,
            hotDateInSeconds = _hotDateInSeconds,
            isExpired = _isExpired,
            status = _status,
            isLocal = _isLocal,
            commentCount = _commentCount,
            groupCount = _groupCount,
            price = _price,
            dealUri = _dealUri,
            temperatureRating = _temperatureRating,
            temperatureLevel = _temperatureLevel,
            isHot = _isHot,
            isEditable = _isEditable,
            mustShowBumpedStatus = _mustShowBumpedStatus,
            mustDisplayPriceAsFree = _mustDisplayPriceAsFree,
            hasSuggestionCards = _hasSuggestionCards,
            iconListUrl = _iconListUrl,
            iconDetailUrl = _iconDetailUrl,
            hasSuggestedKeywords = _hasSuggestedKeywords,
            isClearance = _isClearance,
            featuredDateInSeconds = _featuredDateInSeconds,
            createdDateInSeconds = _createdDateInSeconds,
            isNsfw = _isNsfw,
            user = _user,
            groupDisplaySummary = _groupDisplaySummary,
            mainGroup = _mainGroup,
            merchant = _merchant,
            groupIds = _groupIds,
            visitUri = _visitUri,
            linkUri = _linkUri,
            shareableLink = _shareableLink,
            expiryDateInSeconds = _expiryDateInSeconds,
            feedItemDateInSeconds = _feedItemDateInSeconds,
            savedDateInSeconds = _savedDateInSeconds,
            startDateInSeconds = _startDateInSeconds,
            areShippingCostsFree = _areShippingCostsFree,
            canVote = _canVote,
            code = _code,
            discount = _discount,
            mustDisplayUpdatePending = _mustDisplayUpdatePending,
            isFreeShippingVoucher = _isFreeShippingVoucher,
            isSuperHot = _isSuperHot,
            isTrending = _isTrending,
            nextBestPrice = _nextBestPrice,
            percentageOff = _percentageOff,
            previousVote = _previousVote,
            priceDiscount = _priceDiscount,
            priceOff = _priceOff,
            saved = _saved,
            shippingCosts = _shippingCosts,
            trackingPixelUrl = _trackingPixelUrl,
        )
    }

    /**
     * Writes one thread object. All 58 keys are written unconditionally, in options order, using
     * the same adapter each key is read with, so the output can be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value: ThreadApiRepresentation?) {
        // A null top-level value is rejected; callers that need to write null must use a nullSafe
        // wrapper of this adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The object is opened here and closed only after the last key, so an exception from any
        // inner adapter leaves the writer with an unfinished object.
        writer.beginObject()
        writer.name("thread_id")
        // Required properties are written with the non-null adapters; since the Kotlin types
        // forbid null here, these always produce a value.
        longAdapter.toJson(writer, value.id)
        writer.name("type")
        threadTypeApiRepresentationAdapter.toJson(writer, value.type)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("title_prefix_tag")
        // For optional properties the name is always written; whether a null value shows up in the
        // output as "key": null or is dropped depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.titlePrefixTag)
        writer.name("origin")
        nullableStringAdapter.toJson(writer, value.origin)
        writer.name("submitted")
        longAdapter.toJson(writer, value.submittedDateInSeconds)
        writer.name("updated")
        longAdapter.toJson(writer, value.updatedDateInSeconds)
        writer.name("last_commented")
        longAdapter.toJson(writer, value.lastCommentedDateInSeconds)
        // Property hotDateInSeconds is written under "hot_date"; the renamings here must mirror
        // the ones in fromJson or round trips lose values.
        writer.name("hot_date")
        nullableLongAdapter.toJson(writer, value.hotDateInSeconds)
        writer.name("expired")
        booleanAdapter.toJson(writer, value.isExpired)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("local")
        nullableBooleanAdapter.toJson(writer, value.isLocal)
        writer.name("comment_count")
        intAdapter.toJson(writer, value.commentCount)
        writer.name("group_count")
        intAdapter.toJson(writer, value.groupCount)
        writer.name("price")
        nullableDoubleAdapter.toJson(writer, value.price)
        writer.name("deal_uri")
        stringAdapter.toJson(writer, value.dealUri)
        writer.name("temperature_rating")
        nullableIntAdapter.toJson(writer, value.temperatureRating)
        writer.name("temperature_level")
        nullableStringAdapter.toJson(writer, value.temperatureLevel)
        writer.name("is_hot")
        nullableBooleanAdapter.toJson(writer, value.isHot)
        writer.name("editable")
        booleanAdapter.toJson(writer, value.isEditable)
        writer.name("show_bumped_status")
        booleanAdapter.toJson(writer, value.mustShowBumpedStatus)
        writer.name("display_price_as_free")
        nullableBooleanAdapter.toJson(writer, value.mustDisplayPriceAsFree)
        writer.name("has_suggestion_cards")
        booleanAdapter.toJson(writer, value.hasSuggestionCards)
        writer.name("icon_list_url")
        nullableStringAdapter.toJson(writer, value.iconListUrl)
        writer.name("icon_detail_url")
        nullableStringAdapter.toJson(writer, value.iconDetailUrl)
        writer.name("has_suggested_keywords")
        booleanAdapter.toJson(writer, value.hasSuggestedKeywords)
        writer.name("clearance")
        nullableBooleanAdapter.toJson(writer, value.isClearance)
        writer.name("featured")
        nullableLongAdapter.toJson(writer, value.featuredDateInSeconds)
        writer.name("created")
        longAdapter.toJson(writer, value.createdDateInSeconds)
        writer.name("is_nsfw")
        nullableBooleanAdapter.toJson(writer, value.isNsfw)
        writer.name("poster")
        // The user property goes back out under the JSON key "poster", matching index 30 on read.
        userLightApiRepresentationAdapter.toJson(writer, value.user)
        writer.name("group_display_summary")
        nullableStringAdapter.toJson(writer, value.groupDisplaySummary)
        writer.name("main_group")
        nullableGroupApiRepresentationAdapter.toJson(writer, value.mainGroup)
        writer.name("merchant")
        nullableMerchantApiRepresentationAdapter.toJson(writer, value.merchant)
        writer.name("group_ids")
        // A null list is treated as a null value, not as an empty array.
        nullableListOfLongAdapter.toJson(writer, value.groupIds)
        writer.name("visit_uri")
        nullableStringAdapter.toJson(writer, value.visitUri)
        writer.name("link_uri")
        nullableStringAdapter.toJson(writer, value.linkUri)
        writer.name("shareable_link")
        stringAdapter.toJson(writer, value.shareableLink)
        writer.name("expiry_date")
        nullableLongAdapter.toJson(writer, value.expiryDateInSeconds)
        writer.name("feed_item_date")
        nullableLongAdapter.toJson(writer, value.feedItemDateInSeconds)
        // savedDateInSeconds is written as "saved_at"; the separate "saved" key below carries the
        // boolean.
        writer.name("saved_at")
        nullableLongAdapter.toJson(writer, value.savedDateInSeconds)
        writer.name("start_date")
        nullableLongAdapter.toJson(writer, value.startDateInSeconds)
        writer.name("are_shipping_costs_free")
        nullableBooleanAdapter.toJson(writer, value.areShippingCostsFree)
        writer.name("can_vote")
        nullableBooleanAdapter.toJson(writer, value.canVote)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("discount")
        nullableStringAdapter.toJson(writer, value.discount)
        writer.name("display_update_pending")
        nullableBooleanAdapter.toJson(writer, value.mustDisplayUpdatePending)
        writer.name("is_free_shipping_voucher")
        nullableBooleanAdapter.toJson(writer, value.isFreeShippingVoucher)
        writer.name("is_super_hot")
        nullableBooleanAdapter.toJson(writer, value.isSuperHot)
        writer.name("is_trending")
        nullableBooleanAdapter.toJson(writer, value.isTrending)
        writer.name("next_best_price")
        nullableDoubleAdapter.toJson(writer, value.nextBestPrice)
        writer.name("percentage_off")
        nullableDoubleAdapter.toJson(writer, value.percentageOff)
        writer.name("previous_vote")
        nullableIntAdapter.toJson(writer, value.previousVote)
        writer.name("price_discount")
        nullableIntAdapter.toJson(writer, value.priceDiscount)
        writer.name("price_off")
        nullableDoubleAdapter.toJson(writer, value.priceOff)
        writer.name("saved")
        nullableBooleanAdapter.toJson(writer, value.saved)
        writer.name("shipping_costs")
        nullableDoubleAdapter.toJson(writer, value.shippingCosts)
        writer.name("tracking_pixel_url")
        nullableStringAdapter.toJson(writer, value.trackingPixelUrl)
        // Closes the object opened at the start of this method; nothing is written after this
        // point.
        writer.endObject()
    }
}
