/*
 * Converts UserStatisticsApiRepresentation to and from a JSON object with ten fixed keys, reading
 * Double values for the average temperature and hot-deal percentage and Int values for the rest.
 * fromJson keeps each value in a nullable local while it walks the object, then builds the
 * instance only after endObject, so keys may come in any order. A JSON null for any key, or a
 * missing key, throws an exception instead of giving a default. toJson writes the same ten keys in
 * the order of the options table.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UserStatisticsApiRepresentationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserStatisticsApiRepresentation>() {
    /**
     * Order matters: selectName returns the position of the matched name, so index 0 is
     * average_deal_temp and 9 is totalDealComments. The when branches below rely on exactly this
     * numbering. The last name matches only that exact camelCase spelling.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("average_deal_temp",
        "comments_on_discussions", "comment_count", "deal_count", "follower_count",
        "hottest_deal_temp", "like_count", "number_of_discussions", "percentage_of_hot_deals",
        "totalDealComments")

    /**
     * One adapter serves both Double properties; the name passed is only the first of them.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "averageDealTemp")

    /**
     * Shared by all eight Int properties. Moshi's Int reading rejects a number that is not a whole
     * value in Int range, so 12.5 for deal_count fails the parse.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "commentsOnDiscussions")

    public override fun toString(): String = "GeneratedJsonAdapter(UserStatisticsApiRepresentation)"

    public override fun fromJson(reader: JsonReader): UserStatisticsApiRepresentation {
        var averageDealTemp: Double? = null
        var commentsOnDiscussions: Int? = null
        var commentCount: Int? = null
        var dealCount: Int? = null
        var followerCount: Int? = null
        var hottestDealTemp: Int? = null
        var likeCount: Int? = null
        var numberOfDiscussions: Int? = null
        var percentageOfHotDeals: Double? = null
        var totalDealComments: Int? = null
        // Each local stays null until its key is read, which is how missing keys are detected
        // after the loop.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // If a key appears twice, the later value overwrites the earlier one, so the last
                // occurrence wins.
                0 -> averageDealTemp = this.doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("averageDealTemp", "average_deal_temp", reader)

                1 -> commentsOnDiscussions = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("commentsOnDiscussions", "comments_on_discussions",
                    reader)

                2 -> commentCount = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("commentCount", "comment_count", reader)

                3 -> dealCount = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("dealCount", "deal_count", reader)

                4 -> followerCount = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("followerCount", "follower_count", reader)

                5 -> hottestDealTemp = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("hottestDealTemp", "hottest_deal_temp", reader)

                6 -> likeCount = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("likeCount", "like_count", reader)

                7 -> numberOfDiscussions = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("numberOfDiscussions", "number_of_discussions", reader)

                8 -> percentageOfHotDeals = this.doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("percentageOfHotDeals", "percentage_of_hot_deals", reader)

                9 -> totalDealComments = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("totalDealComments", "totalDealComments", reader)

                -1 -> {
                    // A name not in options gives -1. Both the name and its whole value, nested
                    // objects included, are skipped, so unknown fields such as {"rank": {"x": 1}}
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null here means its key never appeared. missingProperty names both
        // the Kotlin property and the JSON key, so a payload without like_count fails on
        // likeCount.
        return UserStatisticsApiRepresentation(averageDealTemp ?: throw
            Util.missingProperty("averageDealTemp", "average_deal_temp", reader),
            commentsOnDiscussions ?: throw Util.missingProperty("commentsOnDiscussions",
            "comments_on_discussions", reader), commentCount ?: throw
            Util.missingProperty("commentCount", "comment_count", reader), dealCount ?: throw
            Util.missingProperty("dealCount", "deal_count", reader), followerCount ?: throw
            Util.missingProperty("followerCount", "follower_count", reader), hottestDealTemp ?:
            throw Util.missingProperty("hottestDealTemp", "hottest_deal_temp", reader),
            likeCount ?: throw Util.missingProperty("likeCount", "like_count", reader),
            numberOfDiscussions ?: throw Util.missingProperty("numberOfDiscussions",
            "number_of_discussions", reader), percentageOfHotDeals ?: throw
            Util.missingProperty("percentageOfHotDeals", "percentage_of_hot_deals", reader),
            totalDealComments ?: throw Util.missingProperty("totalDealComments",
            "totalDealComments", reader))
    }

    public override fun toJson(writer: JsonWriter,
            representation: UserStatisticsApiRepresentation?): Unit {
        // Writing null is refused; callers that want null output must wrap this adapter with
        // nullSafe.
        if (representation == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are written every time, in options order, since no property can be null.
        writer.beginObject()
        writer.name("average_deal_temp")
        this.doubleAdapter.toJson(writer, representation.averageDealTemp)
        writer.name("comments_on_discussions")
        this.intAdapter.toJson(writer, representation.commentsOnDiscussions)
        writer.name("comment_count")
        this.intAdapter.toJson(writer, representation.commentCount)
        writer.name("deal_count")
        this.intAdapter.toJson(writer, representation.dealCount)
        writer.name("follower_count")
        this.intAdapter.toJson(writer, representation.followerCount)
        writer.name("hottest_deal_temp")
        this.intAdapter.toJson(writer, representation.hottestDealTemp)
        writer.name("like_count")
        this.intAdapter.toJson(writer, representation.likeCount)
        writer.name("number_of_discussions")
        this.intAdapter.toJson(writer, representation.numberOfDiscussions)
        writer.name("percentage_of_hot_deals")
        this.doubleAdapter.toJson(writer, representation.percentageOfHotDeals)
        writer.name("totalDealComments")
        this.intAdapter.toJson(writer, representation.totalDealComments)
        writer.endObject()
    }
}
