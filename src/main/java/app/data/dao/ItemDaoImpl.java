/*
 * Reads and writes shown-notification rows of android_template_notification_columns through a Room
 * database. Reads go through select, which runs a query with at most one string argument and maps
 * each row into a SuggestionEntity by column position. Writes other than insert go through
 * execute, which binds string arguments and runs one statement inside a transaction. insert writes
 * a NotificationEntity with execSQL on the writable database, filling columns the reads never
 * return, such as expire_at. Rows are looked up either by unique id or by the stack_with value.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core.data.entity.SuggestionEntity;
import app.search.suggestion.model.NotificationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The ItemDao of PepperDatabase: the shown Android notifications of android_template_notification_columns,
 * a key being a notification's unique id and a name the stack that it belongs to.
 */
public final class ItemDaoImpl implements ItemDao {
    private static final String TABLE = "android_template_notification_columns";
    /**
     * The column order here fixes the cursor indices used in select: index 0 is unique_id, 1 is
     * stack_with, and so on up to 15 for user_activity_to_mark_as_read. Reordering or adding a
     * column means shifting those indices.
     */
    private static final String SELECT = "SELECT android_template_notification_columns_unique_id, android_template_notification_columns_stack_with,"
            + " android_template_notification_columns_conversation_id, android_template_notification_columns_android_channel,"
            + " android_template_notification_columns_description, android_template_notification_columns_destination_hash, android_template_notification_columns_display_template,"
            + " android_template_notification_columns_image_url, android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read,"
            + " android_template_notification_columns_one_line_summary, android_template_notification_columns_push_message_type,"
            + " android_template_notification_columns_send_date, android_template_notification_columns_stack_notification_type_caption,"
            + " android_template_notification_columns_stack_title, android_template_notification_columns_title,"
            + " android_template_notification_columns_user_activity_to_mark_as_read FROM " + TABLE;

    public final RoomDatabase database;

    public ItemDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public int countByName(String name) {
        // RoomSQLiteQuery.acquire takes the placeholder count, here 1; the query is released only
        // after the cursor closes, in finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM " + TABLE + " WHERE android_template_notification_columns_stack_with = ?", 1);
        // A null name binds NULL, and since = never matches NULL the count is then 0.
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query, null);
        try {
            // COUNT(*) yields one row; the 0 fallback only covers an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteByKey(String key) {
        execute("DELETE FROM " + TABLE + " WHERE android_template_notification_columns_unique_id = ?", key);
    }

    @Override
    public void deleteByName(String name) {
        execute("DELETE FROM " + TABLE + " WHERE android_template_notification_columns_stack_with = ?", name);
    }

    @Override
    public List<SuggestionEntity> getAll() {
        // A null argument tells select to bind nothing, so every row comes back.
        return select(SELECT, null);
    }

    @Override
    public SuggestionEntity getByName(String name) {
        // Its caller, NotificationPoster, looks up one shown notification by its unique id.
        List<SuggestionEntity> list = select(SELECT + " WHERE android_template_notification_columns_unique_id = ? LIMIT 1", name);
        // LIMIT 1 keeps the list to at most one element; an empty list means no match and yields
        // null.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<SuggestionEntity> getListByKey(String key) {
        return select(SELECT + " WHERE android_template_notification_columns_unique_id = ?", key);
    }

    @Override
    public List<SuggestionEntity> getListByName(String name) {
        return select(SELECT + " WHERE android_template_notification_columns_stack_with = ?", name);
    }

    @Override
    public void update(SuggestionEntity suggestionEntity) {
        // Argument order matters: stackId fills the SET placeholder and uniqueId the WHERE
        // placeholder, so only stack_with of that one notification changes.
        execute("UPDATE " + TABLE + " SET android_template_notification_columns_stack_with = ? WHERE android_template_notification_columns_unique_id = ?", suggestionEntity.stackId, suggestionEntity.uniqueId);
    }

    @Override
    public void insert(NotificationEntity n) {
        // Values bind by position against the 17 listed columns, from uniqueId through
        // destinationId. OR REPLACE makes a row that conflicts with a stored one replace it.
        database.getOpenHelper().getWritableDatabase().execSQL("INSERT OR REPLACE INTO " + TABLE + " (android_template_notification_columns_unique_id,"
                + " android_template_notification_columns_android_channel, android_template_notification_columns_description,"
                + " android_template_notification_columns_display_template, android_template_notification_columns_push_message_type,"
                + " android_template_notification_columns_conversation_id, android_template_notification_columns_expire_at,"
                + " android_template_notification_columns_image_url, android_template_notification_columns_send_date,"
                + " android_template_notification_columns_stack_with, android_template_notification_columns_stack_title,"
                + " android_template_notification_columns_stack_notification_type_caption, android_template_notification_columns_one_line_summary,"
                + " android_template_notification_columns_title, android_template_notification_columns_user_activity_to_mark_as_read,"
                + " android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read, android_template_notification_columns_destination_hash)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{n.uniqueId, n.androidChannel, n.description, n.displayTemplate, n.pushMessageType,
                        n.conversationId, n.expireAt, n.imageUrl, n.sentDate, n.stackWith, n.stackTitle, n.stackNotificationTypeCaption,
                        n.oneLineSummary, n.title, n.userActivityToMarkAsRead, n.keywordAlertThreadToMarkAsRead, n.destinationId});
    }

    /**
     * Binds args as strings by 1-based position, each null as NULL; e.g. update passes two args,
     * which bind to ?1 and ?2.
     */
    private void execute(String sql, String... args) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = database.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                statement.bindNull(i + 1);
            } else {
                statement.bindString(i + 1, args[i]);
            }
        }
        database.beginTransaction();
        try {
            // Marking success before endTransaction commits; a throw skips it, so endTransaction
            // rolls back.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private List<SuggestionEntity> select(String sql, String arg) {
        // The placeholder count follows the argument: 0 when arg is null, otherwise 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
        if (arg != null) {
            query.bindString(1, arg);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query, null);
        try {
            // getCount sizes the list up front; rows are then read in cursor order.
            List<SuggestionEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SuggestionEntity entity = new SuggestionEntity();
                entity.uniqueId = cursor.getString(0);
                // Only stack_with is null-checked here; the remaining columns are read directly.
                entity.stackId = cursor.isNull(1) ? null : cursor.getString(1);
                entity.conversationId = cursor.getLong(2);
                entity.channelId = cursor.getString(3);
                entity.text = cursor.getString(4);
                entity.linkUrl = cursor.getString(5);
                entity.style = cursor.getString(6);
                entity.imageUrl = cursor.getString(7);
                entity.keywordAlertThreadId = cursor.getLong(8);
                entity.summaryText = cursor.getString(9);
                entity.entityType = cursor.getString(10);
                entity.createdAt = cursor.getLong(11);
                entity.stackText = cursor.getString(12);
                entity.subject = cursor.getString(13);
                entity.action = cursor.getString(14);
                entity.userActivityId = cursor.getLong(15);
                list.add(entity);
            }
            return list;
        } finally {
            cursor.close();
            // The query goes back to Room's pool only after the cursor is closed.
            query.release();
        }
    }
}
