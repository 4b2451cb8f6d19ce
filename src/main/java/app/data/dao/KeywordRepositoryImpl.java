package app.data.dao;

import android.database.Cursor;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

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
     * The subscribed keyword alert of the keyword, or null when none is stored: its caller
     * (KeywordSubscribeSyncable) hands the keyword's hash.
     */
    public KeywordAlert findByKeyword(String keyword) {
        return findAlert(keyword);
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

    /** Stores the subscribed keyword alerts, each in place of the one with its id. */
    public void insertAlerts(Collection<KeywordAlert> alerts) {
        deleteAlerts(alerts.stream().map(alert -> alert.id).collect(Collectors.toList()));
        final SupportSQLiteStatement statement = this.database.compileStatement("INSERT OR REPLACE INTO subscribed_keywords (subscribed_keywords_id,"
                + " subscribed_keywords_hash, subscribed_keywords_instant_email, subscribed_keywords_label, subscribed_keywords_temperature) VALUES (?, ?, ?, ?, ?)");
        for (KeywordAlert alert : alerts) {
            statement.bindLong(1, alert.id);
            statement.bindString(2, alert.hash);
            statement.bindLong(3, alert.instantEmail ? 1 : 0);
            statement.bindString(4, alert.label);
            statement.bindLong(5, alert.temperature);
            statement.executeInsert();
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
