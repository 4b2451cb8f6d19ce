/*
 * Room maps each field to the column named in its ColumnInfo, and the primary key is the pair of
 * user id and badge id, so a user has at most one row per badge.
 */
package app.core.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A badge of a user and the user's progress on it (users_badges).
 */
@Entity(tableName = "users_badges", primaryKeys = {"users_badges_user_id", "users_badges_badge_id"})
public class UserBadgeEntity {
    @ColumnInfo(name = "users_badges_badge_id")
    public long badgeId;

    @ColumnInfo(name = "users_badges_user_id")
    public long userId;

    // Read together with neededProgress, which holds the target this progress counts towards.
    @ColumnInfo(name = "users_badges_current_progress")
    public int currentProgress;

    @ColumnInfo(name = "users_badges_earned")
    public long earned;

    @ColumnInfo(name = "users_badges_needed_progress")
    public int neededProgress;

    @ColumnInfo(name = "users_badges_position")
    public int position;
}
