/*
 * Room entity holding one row of counters per id in user_statistics, keyed by user_statistics_id
 * alone. All its fields are primitives, so every column is NOT NULL and a field left unset is
 * stored as 0.
 */
package app.search.suggestion.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of user_statistics.
 */
@Entity(tableName = "user_statistics", primaryKeys = {"user_statistics_id"})
public class UserStatisticsEntity {
    @ColumnInfo(name = "user_statistics_id")
    public long id;

    // A double, stored as REAL, while hottestDealTemp is a long, so only the average keeps a
    // fractional part.
    @ColumnInfo(name = "user_statistics_average_deal_temp")
    public double averageDealTemp;

    @ColumnInfo(name = "user_statistics_comment_count")
    public long commentCount;

    @ColumnInfo(name = "user_statistics_deal_comment_count")
    public long dealCommentCount;

    @ColumnInfo(name = "user_statistics_deal_count")
    public long dealCount;

    @ColumnInfo(name = "user_statistics_discussion_comment_count")
    public long discussionCommentCount;

    @ColumnInfo(name = "user_statistics_discussion_count")
    public long discussionCount;

    @ColumnInfo(name = "user_statistics_follower_count")
    public long followerCount;

    @ColumnInfo(name = "user_statistics_hottest_deal_temp")
    public long hottestDealTemp;

    @ColumnInfo(name = "user_statistics_like_count")
    public long likeCount;

    @ColumnInfo(name = "user_statistics_percentage_of_hot_deals")
    public double percentageOfHotDeals;
}
