/*
 * Converts between a user's JSON object and UserApiRepresentation using Moshi. The constructor
 * asks the given Moshi for one adapter per value type. fromJson and toJson hand each property to
 * those adapters, so nested objects such as the access token, statistics, banners and device are
 * read and written by whatever adapters that Moshi supplies. fromJson matches keys by their index
 * in options and keeps each value in a local. It builds the object only after the closing brace
 * and fails if any of the thirteen required properties is absent. toJson writes all thirty-two
 * keys in the order of options.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UserApiRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserApiRepresentation>() {
  /**
   * Index order here is the contract with the when in fromJson. selectName returns a name's
   * position, 0 for user_id through 31 for device, or -1 for any other key, so inserting or
   * reordering a name shifts every branch after it. The key messagable stands as spelled and maps
   * to the messageable property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "username",
      "access_token", "allow_to_be_followed", "active_threads", "comments_per_day",
      "comment_count", "can_access_inbox", "can_change_email", "can_change_password", "can_ignore",
      "can_message", "description", "email", "followable", "followed", "icon_detail_url",
      "icon_list_url", "ignored", "joined", "likes_received", "messagable", "pepper_url",
      "should_send_google_token_when_updating_password_or_email", "statistics", "status", "threads",
      "title", "user_type_icon_url", "user_type_profile_banner", "user_type_threads_banner",
      "device")

  /**
   * Adapters are shared by value type: longAdapter serves both userId and joined, and the name
   * passed is only the first property that uses it.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "username")

  private val nullableUserAccessTokenApiRepresentationAdapter:
      JsonAdapter<UserAccessTokenApiRepresentation?> =
      moshi.adapter(UserAccessTokenApiRepresentation::class.java, emptySet(), "accessToken")

  /**
   * Paired with the Boolean? type for the optional flags; booleanAdapter below is the one used for
   * the required flags canIgnore, ignored and messageable.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "allowToBeFollowed")

  /**
   * Reused for activeThreads, commentCount, likesReceived and threads, all of them required.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "activeThreads")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "commentsPerDay")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "canIgnore")

  /**
   * stringAdapter above handles the required username, pepperUrl and status; this nullable one
   * handles the other strings such as description, email, title and the icon URLs.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val nullableUserStatisticsApiRepresentationAdapter:
      JsonAdapter<UserStatisticsApiRepresentation?> =
      moshi.adapter(UserStatisticsApiRepresentation::class.java, emptySet(), "statistics")

  /**
   * One adapter reads both banner keys, user_type_profile_banner into profileUserTypeBanner and
   * user_type_threads_banner into threadUserTypeBanner.
   */
  private val nullableUserTypeBannerApiRepresentationAdapter:
      JsonAdapter<UserTypeBannerApiRepresentation?> =
      moshi.adapter(UserTypeBannerApiRepresentation::class.java, emptySet(),
      "profileUserTypeBanner")

  private val nullableDeviceApiRepresentationAdapter: JsonAdapter<DeviceApiRepresentation?> =
      moshi.adapter(DeviceApiRepresentation::class.java, emptySet(), "device")

  /**
   * The capacity 43 is the exact length of the text built: 21 characters of prefix, 21 of the
   * class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("UserApiRepresentation").append(')') }

  public override fun fromJson(reader: JsonReader): UserApiRepresentation {
    // Every local starts as null, so after the loop null means the key never appeared or was an
    // optional JSON null; a repeated key simply overwrites the earlier value.
    var userId: Long? = null
    var username: String? = null
    var accessToken: UserAccessTokenApiRepresentation? = null
    var allowToBeFollowed: Boolean? = null
    var activeThreads: Int? = null
    var commentsPerDay: Double? = null
    var commentCount: Int? = null
    var canAccessInbox: Boolean? = null
    var canChangeEmail: Boolean? = null
    var canChangePassword: Boolean? = null
    var canIgnore: Boolean? = null
    var canMessage: Boolean? = null
    var description: String? = null
    var email: String? = null
    var followable: Boolean? = null
    var followed: Boolean? = null
    var iconDetailUrl: String? = null
    var iconListUrl: String? = null
    var ignored: Boolean? = null
    var joined: Long? = null
    var likesReceived: Int? = null
    var messageable: Boolean? = null
    var pepperUrl: String? = null
    var shouldSendGoogleTokenWhenUpdatingPasswordOrEmail: Boolean? = null
    var statistics: UserStatisticsApiRepresentation? = null
    var status: String? = null
    var threads: Int? = null
    var title: String? = null
    var userTypeIconUrl: String? = null
    var profileUserTypeBanner: UserTypeBannerApiRepresentation? = null
    var threadUserTypeBanner: UserTypeBannerApiRepresentation? = null
    var device: DeviceApiRepresentation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Each key costs one selectName. For {"user_id": 5, "extra": 1}, the first key gives 0 and
      // stores 5, and the second gives -1 and is skipped.
      when (reader.selectName(options)) {
        // A required key fails at once with unexpectedNull when its adapter yields null, naming
        // both the Kotlin property and the JSON key. Optional keys below just store the null.
        0 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "user_id", reader)
        1 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        // Nested objects are stored exactly as their adapter returns them, null included, and are
        // never checked here.
        2 -> accessToken = nullableUserAccessTokenApiRepresentationAdapter.fromJson(reader)
        3 -> allowToBeFollowed = nullableBooleanAdapter.fromJson(reader)
        4 -> activeThreads = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeThreads",
            "active_threads", reader)
        5 -> commentsPerDay = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("commentsPerDay", "comments_per_day", reader)
        6 -> commentCount = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("commentCount", "comment_count", reader)
        7 -> canAccessInbox = nullableBooleanAdapter.fromJson(reader)
        8 -> canChangeEmail = nullableBooleanAdapter.fromJson(reader)
        9 -> canChangePassword = nullableBooleanAdapter.fromJson(reader)
        10 -> canIgnore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canIgnore",
            "can_ignore", reader)
        11 -> canMessage = nullableBooleanAdapter.fromJson(reader)
        12 -> description = nullableStringAdapter.fromJson(reader)
        13 -> email = nullableStringAdapter.fromJson(reader)
        14 -> followable = nullableBooleanAdapter.fromJson(reader)
        15 -> followed = nullableBooleanAdapter.fromJson(reader)
        16 -> iconDetailUrl = nullableStringAdapter.fromJson(reader)
        17 -> iconListUrl = nullableStringAdapter.fromJson(reader)
        18 -> ignored = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ignored",
            "ignored", reader)
        // joined shares longAdapter with userId and is required like it, so a missing or null
        // joined ends the read.
        19 -> joined = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("joined", "joined",
            reader)
        20 -> likesReceived = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("likesReceived", "likes_received", reader)
        21 -> messageable = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("messageable", "messagable", reader)
        22 -> pepperUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pepperUrl",
            "pepper_url", reader)
        23 -> shouldSendGoogleTokenWhenUpdatingPasswordOrEmail =
            nullableBooleanAdapter.fromJson(reader)
        24 -> statistics = nullableUserStatisticsApiRepresentationAdapter.fromJson(reader)
        25 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        26 -> threads = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("threads",
            "threads", reader)
        27 -> title = nullableStringAdapter.fromJson(reader)
        28 -> userTypeIconUrl = nullableStringAdapter.fromJson(reader)
        29 -> profileUserTypeBanner =
            nullableUserTypeBannerApiRepresentationAdapter.fromJson(reader)
        30 -> threadUserTypeBanner =
            nullableUserTypeBannerApiRepresentationAdapter.fromJson(reader)
        31 -> device = nullableDeviceApiRepresentationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object before construction leaves the reader just past the closing brace, even
    // when a missingProperty check below then throws.
    reader.endObject()
    // Absent required keys are caught here with missingProperty, in argument order. For
    // {"user_id": 5}, the userId check passes and username throws first. Optional properties pass
    // through as null.
    return UserApiRepresentation(
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        username = username ?: throw Util.missingProperty("username", "username", reader),
        accessToken = accessToken,
        allowToBeFollowed = allowToBeFollowed,
        activeThreads = activeThreads ?: throw Util.missingProperty("activeThreads", "active_threads", reader),
        commentsPerDay = commentsPerDay ?: throw Util.missingProperty("commentsPerDay", "comments_per_day", reader),
        commentCount = commentCount ?: throw Util.missingProperty("commentCount", "comment_count", reader),
        canAccessInbox = canAccessInbox,
        canChangeEmail = canChangeEmail,
        canChangePassword = canChangePassword,
        canIgnore = canIgnore ?: throw Util.missingProperty("canIgnore", "can_ignore", reader),
        canMessage = canMessage,
        description = description,
        email = email,
        followable = followable,
        followed = followed,
        iconDetailUrl = iconDetailUrl,
        iconListUrl = iconListUrl,
        ignored = ignored ?: throw Util.missingProperty("ignored", "ignored", reader),
        joined = joined ?: throw Util.missingProperty("joined", "joined", reader),
        likesReceived = likesReceived ?: throw Util.missingProperty("likesReceived", "likes_received", reader),
        messageable = messageable ?: throw Util.missingProperty("messageable", "messagable", reader),
        pepperUrl = pepperUrl ?: throw Util.missingProperty("pepperUrl", "pepper_url", reader),
        shouldSendGoogleTokenWhenUpdatingPasswordOrEmail = shouldSendGoogleTokenWhenUpdatingPasswordOrEmail,
        statistics = statistics,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        threads = threads ?: throw Util.missingProperty("threads", "threads", reader),
        title = title,
        userTypeIconUrl = userTypeIconUrl,
        profileUserTypeBanner = profileUserTypeBanner,
        threadUserTypeBanner = threadUserTypeBanner,
        device = device
        )
  }

  /**
   * A null value is refused rather than written as JSON null; a caller that needs null output
   * wraps this adapter with nullSafe, as the message says.
   */
  public override fun toJson(writer: JsonWriter, value: UserApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the order of options, nullable ones included. Moshi's JsonWriter drops a name
    // followed by null unless serializeNulls is set.
    writer.beginObject()
    writer.name("user_id")
    longAdapter.toJson(writer, value.userId)
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("access_token")
    nullableUserAccessTokenApiRepresentationAdapter.toJson(writer, value.accessToken)
    writer.name("allow_to_be_followed")
    nullableBooleanAdapter.toJson(writer, value.allowToBeFollowed)
    writer.name("active_threads")
    intAdapter.toJson(writer, value.activeThreads)
    writer.name("comments_per_day")
    doubleAdapter.toJson(writer, value.commentsPerDay)
    writer.name("comment_count")
    intAdapter.toJson(writer, value.commentCount)
    writer.name("can_access_inbox")
    nullableBooleanAdapter.toJson(writer, value.canAccessInbox)
    writer.name("can_change_email")
    nullableBooleanAdapter.toJson(writer, value.canChangeEmail)
    writer.name("can_change_password")
    nullableBooleanAdapter.toJson(writer, value.canChangePassword)
    writer.name("can_ignore")
    booleanAdapter.toJson(writer, value.canIgnore)
    writer.name("can_message")
    nullableBooleanAdapter.toJson(writer, value.canMessage)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("followable")
    nullableBooleanAdapter.toJson(writer, value.followable)
    writer.name("followed")
    nullableBooleanAdapter.toJson(writer, value.followed)
    writer.name("icon_detail_url")
    nullableStringAdapter.toJson(writer, value.iconDetailUrl)
    writer.name("icon_list_url")
    nullableStringAdapter.toJson(writer, value.iconListUrl)
    writer.name("ignored")
    booleanAdapter.toJson(writer, value.ignored)
    writer.name("joined")
    longAdapter.toJson(writer, value.joined)
    writer.name("likes_received")
    intAdapter.toJson(writer, value.likesReceived)
    // Written under messagable, the same key fromJson reads, so a written object reads back into
    // messageable.
    writer.name("messagable")
    booleanAdapter.toJson(writer, value.messageable)
    writer.name("pepper_url")
    stringAdapter.toJson(writer, value.pepperUrl)
    writer.name("should_send_google_token_when_updating_password_or_email")
    nullableBooleanAdapter.toJson(writer,
        value.shouldSendGoogleTokenWhenUpdatingPasswordOrEmail)
    writer.name("statistics")
    nullableUserStatisticsApiRepresentationAdapter.toJson(writer, value.statistics)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("threads")
    intAdapter.toJson(writer, value.threads)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("user_type_icon_url")
    nullableStringAdapter.toJson(writer, value.userTypeIconUrl)
    writer.name("user_type_profile_banner")
    nullableUserTypeBannerApiRepresentationAdapter.toJson(writer,
        value.profileUserTypeBanner)
    // threadUserTypeBanner goes out under user_type_threads_banner, the name at index 30 in
    // options, so output and input use the same key.
    writer.name("user_type_threads_banner")
    nullableUserTypeBannerApiRepresentationAdapter.toJson(writer,
        value.threadUserTypeBanner)
    writer.name("device")
    nullableDeviceApiRepresentationAdapter.toJson(writer, value.device)
    writer.endObject()
  }
}
