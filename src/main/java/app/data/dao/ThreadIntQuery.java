package app.data.dao;

import java.util.concurrent.Callable;
import q.z.u_2;

/**
 * Binds threadId to the first parameter of dao.statement and returns the Integer that b() yields.
 */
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
        final q.b0.a.g.f statm = dao.statement.a();
        statm.a.bindLong(1, (long) threadId);
        dao.db.c();

        try{
            final Integer ret = statm.b();
            dao.db.m();
            return ret;
        }
        finally {
            dao.db.h();
            u_2 statement = dao.statement;
            // Runs on both the success and the failure path, and only when statm is the same
            // object as statement.c.
            if (statm == statement.c) {
                statement.a.set(false);
            }
        }
    }
}
