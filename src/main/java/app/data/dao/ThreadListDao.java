package app.data.dao;

import android.database.Cursor;

import app.search.suggestion.model.ThreadList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * In the delete statements a parameter bound as NULL makes every "=" test unknown, so a null list
 * id or query matches no rows and deletes nothing.
 */
public final class ThreadListDao implements ThreadListAccess {
    public final q.z.k database;
    public final q.z.f<ThreadList> threadListInsert;
    public final q.z.f<ThreadList> threadListInsertIgnore;
    public final q.z.u_2 deleteByThreadId;
    public final q.z.u_2 deleteUpToOrder;
    public final q.z.u_2 deleteOldThreads;
    public final q.z.u_2 deleteNewerThan;
    public final q.z.u_2 deleteOrderRange;
    public final q.z.u_2 deleteByListId;
    public final q.z.u_2 deleteByListAndQuery;
    public final q.z.u_2 deleteByListAndThread;
    public final q.z.u_2 deleteNonSearchLists;
    public final q.z.u_2 deleteThreadTypesZeroToTwo;
    public final q.z.u_2 deleteThreadTypeThree;
    public final q.z.u_2 deleteThreadTypeFour;

    public ThreadListDao(q.z.k roomDatabase) {
        this.database = roomDatabase;
        this.threadListInsert = new q.z.f<ThreadList>(roomDatabase) {
            @Override
            public void d(q.b0.a.g.f statement, ThreadList threadList) {
                // Parameters follow the INSERT column list: list id, thread id, flags, order,
                // query. Changing one side alone shifts values into the wrong columns.
                if (threadList.a == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, threadList.a);
                }
                statement.a.bindLong(2, threadList.b);
                statement.a.bindLong(3, threadList.c);
                statement.a.bindLong(4, threadList.d);
                if (threadList.e == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, threadList.e);
                }
            }

            @Override
            public String b() {
                // REPLACE removes the existing row on a uniqueness conflict and writes this one,
                // so the newest flags and order win.
                return "INSERT OR REPLACE INTO `thread_lists` (`thread_lists_list_id`,`thread_lists_thread_id`,`thread_lists_flags`,`thread_lists_order`,`thread_lists_query`) VALUES (?,?,?,?,?)";
            }
        };
        this.threadListInsertIgnore = new q.z.f<ThreadList>(roomDatabase) {
            @Override
            public void d(q.b0.a.g.f statement, ThreadList threadList) {
                if (threadList.a == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, threadList.a);
                }
                statement.a.bindLong(2, threadList.b);
                statement.a.bindLong(3, threadList.c);
                statement.a.bindLong(4, threadList.d);
                if (threadList.e == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, threadList.e);
                }
            }

            @Override
            public String b() {
                // IGNORE keeps the existing row on a uniqueness conflict and drops the new one, so
                // earlier flags and order stay.
                return "INSERT OR IGNORE INTO `thread_lists` (`thread_lists_list_id`,`thread_lists_thread_id`,`thread_lists_flags`,`thread_lists_order`,`thread_lists_query`) VALUES (?,?,?,?,?)";
            }
        };
        this.deleteOldThreads = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                // Deletes rows below the order bound, but spares any thread among the `limit`
                // highest orders of the same list and query. Example: orders 10,9,8,7,6, bound 9,
                // limit 3: the top three are 10,9,8, so 8 is kept and 7 and 6 go. With limit 0 the
                // subquery is empty and every row below the bound goes.
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_order < ? AND thread_lists_query = ? AND thread_lists_thread_id NOT IN( SELECT thread_lists_thread_id FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? ORDER BY thread_lists_order DESC LIMIT ?)";
            }
        };
        this.deleteNewerThan = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                // Strictly greater, so the row at exactly the given order is kept.
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_order > ? AND thread_lists_query = ?";
            }
        };
        this.deleteNonSearchLists = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                // Double-quoted text is read as a string literal only while no column has that
                // name. LIKE ignores ASCII case, so "userid" or "GROUPID" also keep a list.
                return "DELETE FROM thread_lists WHERE thread_lists_query == \"NO_SEARCH_QUERY\" AND thread_lists_list_id NOT LIKE \"%hottest%\" AND thread_lists_list_id NOT LIKE \"%groupId%\" AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
            }
        };
        this.deleteByListId = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ?";
            }
        };
        this.deleteByListAndQuery = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ?";
            }
        };
        this.deleteUpToOrder = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                // Inclusive: the row at exactly the given order is deleted too.
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? AND thread_lists_order <= ?";
            }
        };
        this.deleteOrderRange = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                // Both bounds are exclusive. Parameter 3 is the upper bound and 4 the lower, so 10
                // and 5 delete orders 6 to 9, and an upper bound at most lower + 1 deletes
                // nothing.
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? AND thread_lists_order < ? AND thread_lists_order > ?";
            }
        };
        this.deleteByListAndThread = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_thread_id = ?";
            }
        };
        this.deleteByThreadId = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE thread_lists_thread_id = ?";
            }
        };
        this.deleteThreadTypesZeroToTwo = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                // "%threadTypeId1%" also matches threadTypeId10, threadTypeId15 and so on, and
                // likewise for 0 and 2. Lists mentioning a user, merchant or event id survive.
                return "DELETE FROM thread_lists WHERE (thread_lists_list_id LIKE \"%threadTypeId0%\" OR thread_lists_list_id LIKE \"%threadTypeId1%\" OR thread_lists_list_id LIKE \"%threadTypeId2%\") AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
            }
        };
        this.deleteThreadTypeThree = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                // The same substring rule applies here and to type 4: threadTypeId3 also matches
                // threadTypeId30.
                return "DELETE FROM thread_lists WHERE thread_lists_list_id LIKE \"%threadTypeId3%\" AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
            }
        };
        this.deleteThreadTypeFour = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id LIKE \"%threadTypeId4%\" AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Removes the thread from every list and every query at once.
     */
    @Override
    public void deleteThreadById(long threadId) {
        this.database.b();
        q.b0.a.g.f statement = this.deleteByThreadId.a();
        statement.a.bindLong(1, threadId);
        this.database.c();
        try {
            statement.b();
            this.database.m();
        } finally {
            this.database.h();
            q.z.u_2 statementHolder = this.deleteByThreadId;
            if (statement == statementHolder.c) {
                statementHolder.a.set(false);
            }
        }
    }

    /**
     * h() sits in finally, so it runs whether or not the insert throws. m() is reached only after
     * the whole collection was written.
     */
    @Override
    public void insertThreadLists(Collection<ThreadList> lists) {
        this.database.b();
        this.database.c();
        try {
            this.threadListInsert.e(lists);
            this.database.m();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void insertThreadListsIgnoring(Collection<ThreadList> lists) {
        this.database.b();
        this.database.c();
        try {
            this.threadListInsertIgnore.e(lists);
            this.database.m();
        } finally {
            this.database.h();
        }
    }

    /**
     * DISTINCT compares all five columns, so rows differing only in flags or order both come back.
     */
    @Override
    public ThreadList[] getAllThreadLists() {
        q.z.s_2 statement = q.z.s_2.d("SELECT DISTINCT `thread_lists`.`thread_lists_list_id` AS `thread_lists_list_id`, `thread_lists`.`thread_lists_thread_id` AS `thread_lists_thread_id`, `thread_lists`.`thread_lists_flags` AS `thread_lists_flags`, `thread_lists`.`thread_lists_order` AS `thread_lists_order`, `thread_lists`.`thread_lists_query` AS `thread_lists_query` FROM thread_lists", 0);
        this.database.b();
        Cursor cursor = q.z.z.b.b(this.database, statement, false, null);
        try {
            // Columns are found by name, so the alias order in the SELECT does not matter.
            int listIdColumn = p.a.b.b.a.F(cursor, "thread_lists_list_id");
            int threadIdColumn = p.a.b.b.a.F(cursor, "thread_lists_thread_id");
            int flagsColumn = p.a.b.b.a.F(cursor, "thread_lists_flags");
            int orderColumn = p.a.b.b.a.F(cursor, "thread_lists_order");
            int queryColumn = p.a.b.b.a.F(cursor, "thread_lists_query");
            // The array is sized from getCount before reading, so an empty table yields a
            // zero-length array.
            ThreadList[] lists = new ThreadList[cursor.getCount()];
            int index = 0;
            while (cursor.moveToNext()) {
                ThreadList threadList = new ThreadList();
                threadList.a = cursor.getString(listIdColumn);
                threadList.b = cursor.getLong(threadIdColumn);
                threadList.c = cursor.getInt(flagsColumn);
                threadList.d = cursor.getLong(orderColumn);
                threadList.e = cursor.getString(queryColumn);
                lists[index] = threadList;
                index = index + 1;
            }
            return lists;
        } finally {
            // Cursor close and statement.t() run even when reading a column throws.
            cursor.close();
            statement.t();
        }
    }

    /**
     * Removes every order of one list for one query. Other queries under the same list id remain.
     */
    @Override
    public void deleteListQuery(String listId, String query) {
        this.database.b();
        q.b0.a.g.f statement = this.deleteByListAndQuery.a();
        if (listId == null) {
            statement.a.bindNull(1);
        } else {
            statement.a.bindString(1, listId);
        }
        if (query == null) {
            statement.a.bindNull(2);
        } else {
            statement.a.bindString(2, query);
        }
        this.database.c();
        try {
            statement.b();
            this.database.m();
        } catch (Throwable throwable) {
            // On failure the statement is handed to c() and the error rethrown, so the flag reset
            // below runs only after success.
            this.database.h();
            this.deleteByListAndQuery.c(statement);
            throw throwable;
        }
        this.database.h();
        q.z.u_2 statementHolder = this.deleteByListAndQuery;
        if (statement == statementHolder.c) {
            statementHolder.a.set(false);
        }
    }

    /**
     * Drops one thread from one list across all of its queries.
     */
    @Override
    public void deleteListThread(String listId, long threadId) {
        this.database.b();
        q.b0.a.g.f statement = this.deleteByListAndThread.a();
        statement.a.bindString(1, listId);
        statement.a.bindLong(2, threadId);
        this.database.c();
        try {
            statement.b();
            this.database.m();
        } finally {
            this.database.h();
            q.z.u_2 statementHolder = this.deleteByListAndThread;
            if (statement == statementHolder.c) {
                statementHolder.a.set(false);
            }
        }
    }

    /**
     * Single-row form of insertThreadLists, with the same REPLACE rule on conflict.
     */
    @Override
    public void insertThreadList(ThreadList list) {
        this.database.b();
        this.database.c();
        try {
            this.threadListInsert.f(list);
            this.database.m();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void deleteThreadTypesZeroToTwo() {
        this.database.b();
        q.b0.a.g.f statement = this.deleteThreadTypesZeroToTwo.a();
        this.database.c();
        try {
            statement.b();
            this.database.m();
        } catch (Throwable throwable) {
            this.database.h();
            this.deleteThreadTypesZeroToTwo.c(statement);
            throw throwable;
        }
        this.database.h();
        q.z.u_2 statementHolder = this.deleteThreadTypesZeroToTwo;
        if (statement == statementHolder.c) {
            statementHolder.a.set(false);
        }
    }

    /**
     * The SQL is built on every call because the IN list needs one placeholder per id, so it
     * cannot be kept in a field like the other deletes.
     */
    @Override
    public void deleteListThreads(String listId, List<Long> threadIds) {
        this.database.b();
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM thread_lists WHERE thread_lists_list_id = ");
        builder.append("?");
        builder.append(" AND thread_lists_thread_id IN (");
        q.z.z.c.a(builder, threadIds.size());
        builder.append(")");
        q.b0.a.g.f statement = this.database.e(builder.toString());
        if (listId == null) {
            statement.a.bindNull(1);
        } else {
            statement.a.bindString(1, listId);
        }
        // Placeholder 1 holds the list id, so thread ids start at 2. With ids 7 and 9, they take
        // placeholders 2 and 3.
        int placeholderIndex = 2;
        Iterator<Long> iterator = threadIds.iterator();
        while (iterator.hasNext()) {
            Long threadId = iterator.next();
            // A null id binds NULL, which IN never matches, so that entry deletes nothing.
            if (threadId == null) {
                statement.a.bindNull(placeholderIndex);
            } else {
                statement.a.bindLong(placeholderIndex, threadId.longValue());
            }
            placeholderIndex++;
        }
        this.database.c();
        try {
            statement.b();
            this.database.m();
        } finally {
            this.database.h();
        }
    }

    /**
     * Returns the number of rows deleted. The int order is widened to long for binding.
     */
    @Override
    public int deleteNewerThanOrder(String listId, String query, int order) {
        this.database.b();
        q.b0.a.g.f statement = this.deleteNewerThan.a();
        if (listId == null) {
            statement.a.bindNull(1);
        } else {
            statement.a.bindString(1, listId);
        }
        statement.a.bindLong(2, (long)order);
        if (query == null) {
            statement.a.bindNull(3);
        } else {
            statement.a.bindString(3, query);
        }
        this.database.c();
        try {
            int deleted = statement.b();
            this.database.m();
            return deleted;
        } finally {
            this.database.h();
            q.z.u_2 statementHolder = this.deleteNewerThan;
            if (statement == statementHolder.c) {
                statementHolder.a.set(false);
            }
        }
    }

    @Override
    public void deleteThreadTypeThreeAll() {
        this.database.b();
        q.b0.a.g.f statement = this.deleteThreadTypeThree.a();
        this.database.c();
        try {
            statement.b();
            this.database.m();
        } catch (Throwable throwable) {
            this.database.h();
            this.deleteThreadTypeThree.c(statement);
            throw throwable;
        }
        this.database.h();
        q.z.u_2 statementHolder = this.deleteThreadTypeThree;
        if (statement == statementHolder.c) {
            statementHolder.a.set(false);
        }
    }

    @Override
    public void deleteUpToOrder(String listId, String query, long maxOrder) {
        this.database.b();
        q.b0.a.g.f statement = this.deleteUpToOrder.a();
        if (listId == null) {
            statement.a.bindNull(1);
        } else {
            statement.a.bindString(1, listId);
        }
        if (query == null) {
            statement.a.bindNull(2);
        } else {
            statement.a.bindString(2, query);
        }
        statement.a.bindLong(3, maxOrder);
        this.database.c();
        try {
            statement.b();
            this.database.m();
        } finally {
            this.database.h();
            q.z.u_2 statementHolder = this.deleteUpToOrder;
            if (statement == statementHolder.c) {
                statementHolder.a.set(false);
            }
        }
    }

    /**
     * Placeholders 1 to 3 feed the outer WHERE and 4 to 6 the subquery. The list id and query are
     * bound twice and both pairs must hold the same values. Returns the deleted count.
     */
    @Override
    public int deleteOldThreadsCount(String listId, String query, long minOrder, int limit) {
        this.database.b();
        q.b0.a.g.f statement = this.deleteOldThreads.a();
        if (listId == null) {
            statement.a.bindNull(1);
        } else {
            statement.a.bindString(1, listId);
        }
        statement.a.bindLong(2, minOrder);
        if (query == null) {
            statement.a.bindNull(3);
        } else {
            statement.a.bindString(3, query);
        }
        if (listId == null) {
            statement.a.bindNull(4);
        } else {
            statement.a.bindString(4, listId);
        }
        if (query == null) {
            statement.a.bindNull(5);
        } else {
            statement.a.bindString(5, query);
        }
        // A negative limit means no limit in SQLite. Every thread of the list and query is then
        // spared and nothing is deleted.
        statement.a.bindLong(6, (long)limit);
        this.database.c();
        try {
            int deleted = statement.b();
            this.database.m();
            return deleted;
        } finally {
            this.database.h();
            q.z.u_2 statementHolder = this.deleteOldThreads;
            if (statement == statementHolder.c) {
                statementHolder.a.set(false);
            }
        }
    }

    @Override
    public void deleteThreadTypeFourAll() {
        this.database.b();
        q.b0.a.g.f statement = this.deleteThreadTypeFour.a();
        this.database.c();
        try {
            statement.b();
            this.database.m();
        } catch (Throwable throwable) {
            this.database.h();
            this.deleteThreadTypeFour.c(statement);
            throw throwable;
        }
        this.database.h();
        q.z.u_2 statementHolder = this.deleteThreadTypeFour;
        if (statement == statementHolder.c) {
            statementHolder.a.set(false);
        }
    }

    /**
     * The count is read before m() and returned only after the holder reset. A failure rethrows
     * instead.
     */
    @Override
    public int deleteByListIdCount(String listId) {
        this.database.b();
        q.b0.a.g.f statement = this.deleteByListId.a();
        if (listId == null) {
            statement.a.bindNull(1);
        } else {
            statement.a.bindString(1, listId);
        }
        this.database.c();
        int deleted;
        try {
            deleted = statement.b();
            this.database.m();
        } catch (Throwable throwable) {
            this.database.h();
            this.deleteByListId.c(statement);
            throw throwable;
        }
        this.database.h();
        q.z.u_2 statementHolder = this.deleteByListId;
        if (statement == statementHolder.c) {
            statementHolder.a.set(false);
        }
        return deleted;
    }
}
