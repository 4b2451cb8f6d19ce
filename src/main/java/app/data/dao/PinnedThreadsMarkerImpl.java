/*
 * Deletes the rich_content rows that belong to one message id and carry object type 5, through a
 * single precompiled statement that is kept and reused across calls. deleteByMessageId acquires
 * that statement, binds the id and runs it inside a transaction. It then hands the statement back,
 * so the next call can reuse it.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The PinnedThreadsMarker of PepperDatabase, built on first request by its accessor.
 */
public final class PinnedThreadsMarkerImpl implements PinnedThreadsMarker {
    public final RoomDatabase database;
    /** The rich content that a local message placeholder was stored with (object type 5). */
    public final SharedSQLiteStatement deleteByMessageIdStatement;

    public PinnedThreadsMarkerImpl(RoomDatabase database) {
        this.database = database;
        this.deleteByMessageIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM rich_content WHERE rich_content_object_id = ? AND rich_content_object_type = 5";
            }
        };
    }

    public void deleteByMessageId(long messageId) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteByMessageIdStatement.acquire();
        stmt.bindLong(1, messageId);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // Reached only when the delete did not throw; otherwise endTransaction rolls the
            // delete back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after the transaction ends, so the statement is free for the next caller
            // even when the delete failed.
            deleteByMessageIdStatement.release(stmt);
        }
    }
}
