/*
 * Room maps each public field to the column named in its ColumnInfo annotation, and the single key
 * users_id means each user id has at most one row. Boolean fields are stored as integers 0 or 1,
 * and commentsPerDay as a floating-point column.
 */
package app.core.data.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A user as the app stores it (users).
 */
@Entity(tableName = "users", primaryKeys = {"users_id"})
public class UserEntity {
    @ColumnInfo(name = "users_id")
    public long id;

    // A long id-like value; it is stored as it is given, and nothing in this class checks it
    // against the badges table.
    @ColumnInfo(name = "users_best_badge")
    public long bestBadge;

    @ColumnInfo(name = "users_active_thread_count")
    public int activeThreadCount;

    @ColumnInfo(name = "users_can_ignore")
    public boolean canIgnore;

    @ColumnInfo(name = "users_comment_count")
    public int commentCount;

    @ColumnInfo(name = "users_comments_per_day")
    public double commentsPerDay;

    @ColumnInfo(name = "users_description")
    public String description;

    @ColumnInfo(name = "users_flags")
    public int flags;

    @ColumnInfo(name = "users_followable")
    public boolean followable;

    @ColumnInfo(name = "users_followed")
    public boolean followed;

    @ColumnInfo(name = "users_has_profile_user_type_banner")
    public boolean hasProfileUserTypeBanner;

    @ColumnInfo(name = "users_has_thread_user_type_banner")
    public boolean hasThreadUserTypeBanner;

    @ColumnInfo(name = "users_icon_detail_url")
    public String iconDetailUrl;

    @ColumnInfo(name = "users_icon_list_url")
    public String iconListUrl;

    @ColumnInfo(name = "users_ignored")
    public boolean ignored;

    @ColumnInfo(name = "users_joined")
    public long joined;

    @ColumnInfo(name = "users_likes_received")
    public int likesReceived;

    @ColumnInfo(name = "users_messageable")
    public boolean messageable;

    @ColumnInfo(name = "users_pepper_url")
    public String pepperUrl;

    @ColumnInfo(name = "users_status")
    public String status;

    @ColumnInfo(name = "users_thread_count")
    public int threadCount;

    @ColumnInfo(name = "users_title")
    public String title;

    @ColumnInfo(name = "users_user_type_icon_url")
    public String userTypeIconUrl;

    // Room makes this column NOT NULL, so storing a user whose username is null fails, while every
    // other String column here accepts null.
    @ColumnInfo(name = "users_username") @NonNull
    public String username;
}
