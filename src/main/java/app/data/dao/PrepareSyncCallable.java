/*
 * Runs the DAO's shared deleteAllStatement once inside a transaction on the DAO's database, and
 * returns Unit to fit the Callable<Unit> contract.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * The first step of LorlazaMessageDao's sync: empties lorlaza_messages in its own transaction.
 */
public class PrepareSyncCallable implements Callable<Unit> {
    public final LorlazaMessageDao dao;

    public PrepareSyncCallable(LorlazaMessageDao dao) {
        this.dao = dao;
    }

    @Override
    public Unit call() {
        final SupportSQLiteStatement statement = dao.deleteAllStatement.acquire();
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // If executeUpdateDelete throws, this is skipped and endTransaction rolls back.
            dao.database.setTransactionSuccessful();
            // The finally block still ends the transaction and releases the statement before this
            // value is returned.
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.deleteAllStatement.release(statement);
        }
    }
}
