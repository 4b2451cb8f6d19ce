/*
 * Callable that inserts a list of actions through the holder's insert adapter inside one database
 * transaction. It commits only when the insert finishes and returns Kotlin's Unit as an empty
 * result.
 */
package app.data.dao;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public class ActionInsertTask implements Callable {
    public final LorlazaMessageDao daoHolder;
    public final List actions;

    public ActionInsertTask(LorlazaMessageDao daoHolder, List actions) {
        this.daoHolder = daoHolder;
        this.actions = actions;
    }

    @Override
    public Object call() {
        daoHolder.database.beginTransaction();
        try {
            daoHolder.insertAdapter.insert(actions);
            daoHolder.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            daoHolder.database.endTransaction();
        }
    }
}
