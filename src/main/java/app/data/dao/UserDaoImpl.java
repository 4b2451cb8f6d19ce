/*
 * Maps UserEntity objects to the users table and holds prepared statements for bulk and per-user
 * updates on it. The insertion adapter binds 24 fields in the column order of an INSERT OR
 * REPLACE. Each SharedSQLiteStatement field caches one UPDATE or DELETE that callers acquire,
 * bind, run and release. insertAll and updateMessageable run their statements here, each inside
 * its own transaction after checking that no suspending transaction is active.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core.data.entity.UserEntity;

import java.util.Collection;

public final class UserDaoImpl implements UserDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<UserEntity> insertAdapter;
    /**
     * Sets followed and ignored on every user row, since its SQL has no WHERE clause.
     */
    public final SharedSQLiteStatement updateFollowedIgnoredQuery;
    public final SharedSQLiteStatement deleteOrphansQuery;
    /**
     * Replaces one flags value with another across all matching rows; parameter 1 is the new value
     * and parameter 2 the old one.
     */
    public final SharedSQLiteStatement updateFlagsQuery;
    /**
     * Sets followed on the row with the given users_id; parameter 1 is the value and parameter 2
     * the id.
     */
    public final SharedSQLiteStatement updateFollowedQuery;
    /**
     * Sets ignored on the row with the given users_id; parameter 1 is the value and parameter 2
     * the id.
     */
    public final SharedSQLiteStatement updateIgnoredQuery;
    /**
     * Matches by username rather than id; parameter 1 is the flag and parameter 2 the username.
     */
    public final SharedSQLiteStatement updateMessageableQuery;

    public UserDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                UserEntity userEntity = (UserEntity) item;
                // Positions 1 to 24 must follow the column list in createQuery exactly.
                statement.bindLong(1, userEntity.id);
                statement.bindLong(2, userEntity.bestBadge);
                statement.bindLong(3, userEntity.activeThreadCount);
                // Booleans are stored as 1 or 0.
                statement.bindLong(4, userEntity.canIgnore ? 1 : 0);
                statement.bindLong(5, userEntity.commentCount);
                // commentsPerDay is the only value bound as a double.
                statement.bindDouble(6, userEntity.commentsPerDay);
                String description = userEntity.description;
                // Every String field is bound as SQL NULL when null; the numeric and boolean
                // fields have no null case.
                if (description == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, description);
                }
                statement.bindLong(8, userEntity.flags);
                statement.bindLong(9, userEntity.followable ? 1 : 0);
                statement.bindLong(10, userEntity.followed ? 1 : 0);
                statement.bindLong(11, userEntity.hasProfileUserTypeBanner ? 1 : 0);
                statement.bindLong(12, userEntity.hasThreadUserTypeBanner ? 1 : 0);
                String iconDetailUrl = userEntity.iconDetailUrl;
                if (iconDetailUrl == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, iconDetailUrl);
                }
                String iconListUrl = userEntity.iconListUrl;
                if (iconListUrl == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, iconListUrl);
                }
                statement.bindLong(15, userEntity.ignored ? 1 : 0);
                statement.bindLong(16, userEntity.joined);
                statement.bindLong(17, userEntity.likesReceived);
                statement.bindLong(18, userEntity.messageable ? 1 : 0);
                String pepperUrl = userEntity.pepperUrl;
                if (pepperUrl == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, pepperUrl);
                }
                String status = userEntity.status;
                if (status == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, status);
                }
                statement.bindLong(21, userEntity.threadCount);
                String title = userEntity.title;
                if (title == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, title);
                }
                String userTypeIconUrl = userEntity.userTypeIconUrl;
                if (userTypeIconUrl == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, userTypeIconUrl);
                }
                String username = userEntity.username;
                if (username == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, username);
                }
            }

            @Override // SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `users` (`users_id`,`users_best_badge`,`users_active_thread_count`,`users_can_ignore`,`users_comment_count`,`users_comments_per_day`,`users_description`,`users_flags`,`users_followable`,`users_followed`,`users_has_profile_user_type_banner`,`users_has_thread_user_type_banner`,`users_icon_detail_url`,`users_icon_list_url`,`users_ignored`,`users_joined`,`users_likes_received`,`users_messageable`,`users_pepper_url`,`users_status`,`users_thread_count`,`users_title`,`users_user_type_icon_url`,`users_username`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.updateFollowedIgnoredQuery = new SharedSQLiteStatement(db) {
            @Override // SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE users SET users_followed = ?, users_ignored = ?";
            }
        };
        this.deleteOrphansQuery = new SharedSQLiteStatement(db) {
            @Override // SharedSQLiteStatement
            public String createQuery() {
                // Each LEFT JOIN leaves its id column NULL when no matching row exists, so the
                // WHERE keeps only users with no match in any of the five tables. A user whose
                // flags equal 1 is kept even then.
                return "DELETE FROM users WHERE users_id IN ( SELECT users_id FROM users LEFT JOIN comments ON (comments_user_id = users_id) LEFT JOIN threads ON (threads_user_id = users_id) LEFT JOIN additional_info ON (additional_info_user_id = users_id) LEFT JOIN user_lists ON (user_lists_user_id = users_id) LEFT JOIN conversations ON (conversations_id = users_id) WHERE comments_id IS NULL AND threads_id IS NULL AND additional_info_id IS NULL AND user_lists_user_id IS NULL AND conversations_id IS NULL AND users_flags != 1)";
            }
        };
        this.updateFlagsQuery = new SharedSQLiteStatement(db) {
            @Override // SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE users SET users_flags = ? WHERE users_flags = ?";
            }
        };
        this.updateFollowedQuery = new SharedSQLiteStatement(db) {
            @Override // SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE users SET users_followed = ? WHERE users_id = ?";
            }
        };
        this.updateIgnoredQuery = new SharedSQLiteStatement(db) {
            @Override // SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE users SET users_ignored = ? WHERE users_id = ?";
            }
        };
        this.updateMessageableQuery = new SharedSQLiteStatement(db) {
            @Override // SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE users SET users_messageable = ? WHERE users_username = ?";
            }
        };
    }

    public void insertAll(Collection<UserEntity> collection) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole collection is written in one transaction, so a failing row leaves none of
            // the batch stored.
            this.insertAdapter.insert(collection);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public void updateMessageable(String username, boolean messageable) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateMessageableQuery.acquire();
        // Parameter 1 is 1 for true and 0 for false.
        statement.bindLong(1, messageable ? 1 : 0);
        // A null username binds NULL, and users_username = NULL is never true in SQL, so the
        // update then changes no row.
        if (username == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, username);
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The release runs in finally, so the cached statement is returned even when the
            // update throws.
            SharedSQLiteStatement updateMessageableQuery = this.updateMessageableQuery;
            updateMessageableQuery.release(statement);
        }
    }
}
