/*
 * Deletes the rows matching one event id with a shared statement owned by an EventDao, inside a
 * transaction, and returns the affected-row count boxed as an Integer.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class DeleteByEventIdCallable implements Callable {
        public final int eventId;

        public DeleteByEventIdCallable(EventDao dao, int eventId) {
            this.dao = dao;
            this.eventId = eventId;
        }

        @Override
        public Object call() {
            final SupportSQLiteStatement _stmt = dao.deleteByEventIdStatement.acquire();
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, eventId);
            dao.__db.beginTransaction();
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the delete back.
            try {
                final Integer _result = _stmt.executeUpdateDelete();
                dao.__db.setTransactionSuccessful();
                return _result;
            } finally {
                dao.__db.endTransaction();
                dao.deleteByEventIdStatement.c(_stmt);
            }
        }

    public final EventDao dao;

}
