/*
 * Holds the prepared SQL for user_lists rows, each tying a user id to a list id, an order and a
 * query string. The constructor builds two shared delete statements and one insertion adapter, all
 * on the given database.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.UserSuggestion;

/**
 * The user's places in the user lists (user_lists), removed by user id.
 */
public final class UserRelationsMarkerImpl implements UserRelationsMarker {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteByIdStatement;
    public final EntityInsertionAdapter<UserSuggestion> insertAdapter;
    public final SharedSQLiteStatement deleteFromListStatement;

    public UserRelationsMarkerImpl(RoomDatabase database) {
        this.database = database;
        // One placeholder, the user id; the statement removes that user's rows from every list at
        // once.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_lists WHERE user_lists_user_id = ?";
            }
        };
        // INSERT OR REPLACE: a row that conflicts with an existing key replaces that row in full.
        this.insertAdapter = new EntityInsertionAdapter<UserSuggestion>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_lists` (`user_lists_list_id`,`user_lists_user_id`,`user_lists_order`,`user_lists_query`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserSuggestion value) {
                // Positions follow the column list: list id is 1, user id 2, order 3 and query 4.
                // A null listKey or searchQuery binds SQL NULL.
                if (value.listKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.listKey);
                }
                statement.bindLong(2, value.userId);
                statement.bindLong(3, value.order);
                if (value.searchQuery == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.searchQuery);
                }
            }
        };
        // Two placeholders, the list id and then the user id. Unlike deleteByIdStatement, this
        // removes the user from one list only.
        this.deleteFromListStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_lists WHERE user_lists_list_id = ? AND user_lists_user_id = ?";
            }
        };
    }
}
