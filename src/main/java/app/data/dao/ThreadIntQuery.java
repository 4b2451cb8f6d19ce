/*
 * Runs the statement held in the AppDatabase's statement field with the thread id bound at
 * placeholder 1 as a long, and returns the affected row count as the Callable result. The finally
 * block makes the trailing calls on dao.db and dao.statement run whether or not execution throws.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class ThreadIntQuery implements Callable<Integer> {
    public final int threadId;
    public final AppDatabase dao;

    public ThreadIntQuery(AppDatabase dao, int threadId) {
        this.dao = dao;
        this.threadId = threadId;
    }

    @Override
    public Integer call()
    {
        final SupportSQLiteStatement statm = dao.statement.acquire();
        statm.bindLong(1, (long) threadId);
        dao.db.c();

        try{
            final Integer ret = statm.executeUpdateDelete();
            dao.db.m();
            return ret;
        }
        finally {
            dao.db.h();
            SharedSQLiteStatement statement = dao.statement;
            if (statm == statement.c) {
                statement.a.set(false);
            }
        }
    }
}
