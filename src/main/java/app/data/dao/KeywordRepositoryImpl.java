package app.data.dao;

import android.database.Cursor;

import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.suggestion.model.KeywordAlert;

/**
 * The KeywordRepository of PepperDatabase, built on first request by its accessor.
 */
public final class KeywordRepositoryImpl implements KeywordRepository {
    public final RoomDatabase database;

    public KeywordRepositoryImpl(RoomDatabase database) {
        this.database = database;
    }

    /**
     * The subscribed keyword alert whose label is the given keyword, or null when none is stored.
     */
    public KeywordAlert findByKeyword(String keyword) {
        return findOne("SELECT subscribed_keywords_id FROM subscribed_keywords WHERE subscribed_keywords_label = ?", keyword);
    }

    /**
     * The subscribed keyword alert stored under the given keyword hash, or null when none is stored.
     */
    public KeywordAlert findAlert(String keywordHash) {
        return findOne("SELECT subscribed_keywords_id FROM subscribed_keywords WHERE subscribed_keywords_hash = ?", keywordHash);
    }

    /** The alert whose id the query, with its one argument, selects first; null when it selects none. */
    private KeywordAlert findOne(String sql, String argument) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindString(1, argument);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            KeywordAlert alert = new KeywordAlert();
            alert.id = cursor.getLong(0);
            return alert;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Deletes the subscribed keyword alerts with the given ids.
     */
    public void deleteAlerts(List<Long> ids) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement =
                this.database.compileStatement("DELETE FROM subscribed_keywords WHERE subscribed_keywords_id = ?");
        for (Long id : ids) {
            statement.bindLong(1, id);
            statement.executeUpdateDelete();
        }
    }
}
