/*
 * Maintains the thread_lists table, where each row ties a thread id to an order position within a
 * list id and query pair. Inserts come in a replace form and an ignore form. Deletions trim a list
 * by order position, by thread, by list and query, or by substring patterns in the list id. Fixed
 * statements are prepared in the constructor. Most delete methods check for a suspending
 * transaction, acquire and bind a shared statement, run it inside a transaction, mark the
 * transaction successful, end it and then release the statement. The read method returns the table
 * as an array of ThreadList built straight from the cursor.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.search.suggestion.model.ThreadList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ThreadListDao implements ThreadListAccess {
    public final RoomDatabase database;
    /**
     * Replaces a stored row when the insert hits a constraint conflict; threadListInsertIgnore
     * binds the same five values but keeps the stored row instead.
     */
    public final EntityInsertionAdapter<ThreadList> threadListInsert;
    public final EntityInsertionAdapter<ThreadList> threadListInsertIgnore;
    public final SharedSQLiteStatement deleteByThreadId;
    public final SharedSQLiteStatement deleteUpToOrder;
    public final SharedSQLiteStatement deleteOldThreads;
    public final SharedSQLiteStatement deleteNewerThan;
    public final SharedSQLiteStatement deleteOrderRange;
    public final SharedSQLiteStatement deleteByListId;
    public final SharedSQLiteStatement deleteByListAndQuery;
    public final SharedSQLiteStatement deleteByListAndThread;
    public final SharedSQLiteStatement deleteNonSearchLists;
    public final SharedSQLiteStatement deleteThreadTypesZeroToTwo;
    public final SharedSQLiteStatement deleteThreadTypeThree;
    public final SharedSQLiteStatement deleteThreadTypeFour;

    public ThreadListDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.threadListInsert = new EntityInsertionAdapter<ThreadList>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, ThreadList threadList) {
                // listId and query are nullable strings, bound with bindNull when null and
                // bindString otherwise; threadId, flags and order are bound as longs at positions
                // 2 to 4.
                if (threadList.listId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, threadList.listId);
                }
                statement.bindLong(2, threadList.threadId);
                statement.bindLong(3, threadList.flags);
                statement.bindLong(4, threadList.order);
                if (threadList.query == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, threadList.query);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `thread_lists` (`thread_lists_list_id`,`thread_lists_thread_id`,`thread_lists_flags`,`thread_lists_order`,`thread_lists_query`) VALUES (?,?,?,?,?)";
            }
        };
        // Uses the same binding as threadListInsert and differs only in the conflict clause, so
        // any change to one bind method must be copied to the other.
        this.threadListInsertIgnore = new EntityInsertionAdapter<ThreadList>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, ThreadList threadList) {
                if (threadList.listId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, threadList.listId);
                }
                statement.bindLong(2, threadList.threadId);
                statement.bindLong(3, threadList.flags);
                statement.bindLong(4, threadList.order);
                if (threadList.query == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, threadList.query);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `thread_lists` (`thread_lists_list_id`,`thread_lists_thread_id`,`thread_lists_flags`,`thread_lists_order`,`thread_lists_query`) VALUES (?,?,?,?,?)";
            }
        };
        // Deletes rows of one list and query whose order is below the bound, except threads that
        // appear among the newest limit rows of that list and query by descending order. listId
        // and query are bound twice: once for the outer filter and once for the subquery.
        this.deleteOldThreads = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_order < ? AND thread_lists_query = ? AND thread_lists_thread_id NOT IN( SELECT thread_lists_thread_id FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? ORDER BY thread_lists_order DESC LIMIT ?)";
            }
        };
        // Deletes the rows of one list and query whose order is strictly greater than the bound.
        this.deleteNewerThan = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_order > ? AND thread_lists_query = ?";
            }
        };
        // Clears rows stored with the query NO_SEARCH_QUERY, except those whose list id contains
        // hottest, groupId, userId, merchantId or eventId anywhere; it takes no arguments.
        this.deleteNonSearchLists = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_query == \"NO_SEARCH_QUERY\" AND thread_lists_list_id NOT LIKE \"%hottest%\" AND thread_lists_list_id NOT LIKE \"%groupId%\" AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
            }
        };
        this.deleteByListId = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ?";
            }
        };
        this.deleteByListAndQuery = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ?";
            }
        };
        // The order bound is inclusive here: rows whose order equals the argument are removed too.
        this.deleteUpToOrder = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? AND thread_lists_order <= ?";
            }
        };
        // Both order bounds are exclusive and the upper bound comes first; with arguments 10 and 4
        // it removes orders 5 through 9 and keeps 4 and 10.
        this.deleteOrderRange = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? AND thread_lists_order < ? AND thread_lists_order > ?";
            }
        };
        // Removes one thread from one list; the same thread stays in every other list.
        this.deleteByListAndThread = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_thread_id = ?";
            }
        };
        // Removes the thread from every list and query at once.
        this.deleteByThreadId = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_thread_id = ?";
            }
        };
        // Removes rows whose list id contains threadTypeId0, threadTypeId1 or threadTypeId2, but
        // keeps any list id that also contains userId, merchantId or eventId.
        this.deleteThreadTypesZeroToTwo = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE (thread_lists_list_id LIKE \"%threadTypeId0%\" OR thread_lists_list_id LIKE \"%threadTypeId1%\" OR thread_lists_list_id LIKE \"%threadTypeId2%\") AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
            }
        };
        // Applies the same userId, merchantId and eventId exclusions, this time to list ids
        // containing threadTypeId3.
        this.deleteThreadTypeThree = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id LIKE \"%threadTypeId3%\" AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
            }
        };
        this.deleteThreadTypeFour = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id LIKE \"%threadTypeId4%\" AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Drops this thread from all lists in one transaction; a call that matches no row is not an
     * error.
     */
    @Override
    public void deleteThreadById(long threadId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByThreadId.acquire();
        statement.bindLong(1, threadId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Marking success before endTransaction is what commits; if executeUpdateDelete
            // throws, this line is skipped and the transaction rolls back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement goes back to deleteByThreadId only after the transaction has ended, on
            // both the success path and the failure path.
            SharedSQLiteStatement statementHolder = this.deleteByThreadId;
            statementHolder.release(statement);
        }
    }

    /**
     * Writes the whole batch in one transaction and replaces conflicting rows; an exception from
     * any row also rolls back the rows before it.
     */
    @Override
    public void insertThreadLists(Collection<ThreadList> lists) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.threadListInsert.insert(lists);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Uses the same batch transaction, but rows that conflict with stored ones are skipped, so the
     * stored flags and order stay as they were.
     */
    @Override
    public void insertThreadListsIgnoring(Collection<ThreadList> lists) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.threadListInsertIgnore.insert(lists);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every distinct row as an array, in whatever order the database yields them because
     * the SELECT has no ORDER BY; an empty table gives an empty array.
     */
    @Override
    public ThreadList[] getAllThreadLists() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT DISTINCT `thread_lists`.`thread_lists_list_id` AS `thread_lists_list_id`, `thread_lists`.`thread_lists_thread_id` AS `thread_lists_thread_id`, `thread_lists`.`thread_lists_flags` AS `thread_lists_flags`, `thread_lists`.`thread_lists_order` AS `thread_lists_order`, `thread_lists`.`thread_lists_query` AS `thread_lists_query` FROM thread_lists", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Column indices are looked up once before the loop rather than once per row.
            int listIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thread_lists_list_id");
            int threadIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thread_lists_thread_id");
            int flagsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thread_lists_flags");
            int orderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thread_lists_order");
            int queryColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thread_lists_query");
            // The array is sized from getCount, and moveToNext visits each row once, so the loop
            // fills exactly that many slots.
            ThreadList[] lists = new ThreadList[cursor.getCount()];
            int index = 0;
            while (cursor.moveToNext()) {
                ThreadList threadList = new ThreadList();
                threadList.listId = cursor.getString(listIdColumn);
                threadList.threadId = cursor.getLong(threadIdColumn);
                threadList.flags = cursor.getInt(flagsColumn);
                threadList.order = cursor.getLong(orderColumn);
                threadList.query = cursor.getString(queryColumn);
                lists[index] = threadList;
                index = index + 1;
            }
            return lists;
        } finally {
            // Cursor close and statement.release() run even when reading a column throws.
            cursor.close();
            statement.release();
        }
    }

    /**
     * A null listId or query is bound as SQL NULL, which never satisfies =, so such a call deletes
     * no rows.
     */
    @Override
    public void deleteListQuery(String listId, String query) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByListAndQuery.acquire();
        if (listId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, listId);
        }
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteByListAndQuery.release(statement);
            throw throwable;
        }
        this.database.endTransaction();
        SharedSQLiteStatement statementHolder = this.deleteByListAndQuery;
        statementHolder.release(statement);
    }

    /**
     * Unlike the other list methods, listId goes straight to bindString without a null branch, so
     * callers must pass a non-null id.
     */
    @Override
    public void deleteListThread(String listId, long threadId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByListAndThread.acquire();
        statement.bindString(1, listId);
        statement.bindLong(2, threadId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement statementHolder = this.deleteByListAndThread;
            statementHolder.release(statement);
        }
    }

    /**
     * Single-row version of insertThreadLists with the same replace behaviour, still wrapped in
     * its own transaction.
     */
    @Override
    public void insertThreadList(ThreadList list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.threadListInsert.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Takes no arguments; the rows removed are fixed by the LIKE patterns in the
     * deleteThreadTypesZeroToTwo SQL.
     */
    @Override
    public void deleteThreadTypesZeroToTwo() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteThreadTypesZeroToTwo.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteThreadTypesZeroToTwo.release(statement);
            throw throwable;
        }
        this.database.endTransaction();
        SharedSQLiteStatement statementHolder = this.deleteThreadTypesZeroToTwo;
        statementHolder.release(statement);
    }

    /**
     * Builds its SQL on each call because the IN list needs one placeholder per thread id, so it
     * cannot use a fixed shared statement.
     */
    @Override
    public void deleteListThreads(String listId, List<Long> threadIds) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM thread_lists WHERE thread_lists_list_id = ");
        builder.append("?");
        builder.append(" AND thread_lists_thread_id IN (");
        // appendPlaceholders writes one ? per id, separated by commas; three ids give (?,?,?).
        StringUtil.appendPlaceholders(builder, threadIds.size());
        builder.append(")");
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        if (listId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, listId);
        }
        // Position 1 holds listId, so thread ids start at 2: ids 11, 12 and 13 bind to positions
        // 2, 3 and 4.
        int placeholderIndex = 2;
        Iterator<Long> iterator = threadIds.iterator();
        while (iterator.hasNext()) {
            Long threadId = iterator.next();
            // A null element is bound as NULL, which never matches inside an IN list, so it
            // removes nothing.
            if (threadId == null) {
                statement.bindNull(placeholderIndex);
            } else {
                statement.bindLong(placeholderIndex, threadId.longValue());
            }
            placeholderIndex++;
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns how many rows of this list and query had an order above the argument; with orders 1
     * to 5 and an argument of 3, it deletes orders 4 and 5 and returns 2.
     */
    @Override
    public int deleteNewerThanOrder(String listId, String query, int order) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteNewerThan.acquire();
        if (listId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, listId);
        }
        // order is the second placeholder, between listId and query, to match the order of the
        // WHERE clause.
        statement.bindLong(2, (long)order);
        if (query == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, query);
        }
        this.database.beginTransaction();
        try {
            int deleted = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deleted;
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement statementHolder = this.deleteNewerThan;
            statementHolder.release(statement);
        }
    }

    /**
     * Removes rows whose list id contains threadTypeId3, keeping list ids that contain userId,
     * merchantId or eventId; no count is returned.
     */
    @Override
    public void deleteThreadTypeThreeAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteThreadTypeThree.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteThreadTypeThree.release(statement);
            throw throwable;
        }
        this.database.endTransaction();
        SharedSQLiteStatement statementHolder = this.deleteThreadTypeThree;
        statementHolder.release(statement);
    }

    /**
     * The cut is inclusive: with stored orders 1 to 5 and a maxOrder of 3, orders 1, 2 and 3 are
     * removed and orders 4 and 5 stay.
     */
    @Override
    public void deleteUpToOrder(String listId, String query, long maxOrder) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteUpToOrder.acquire();
        if (listId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, listId);
        }
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        statement.bindLong(3, maxOrder);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement statementHolder = this.deleteUpToOrder;
            statementHolder.release(statement);
        }
    }

    /**
     * Trims one list and query: rows below minOrder are removed unless their thread is among the
     * newest limit rows. With orders 1 to 10, a minOrder of 8 and a limit of 5, the newest five
     * are orders 6 to 10, so orders 1 to 5 are deleted and 5 is returned.
     */
    @Override
    public int deleteOldThreadsCount(String listId, String query, long minOrder, int limit) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteOldThreads.acquire();
        if (listId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, listId);
        }
        statement.bindLong(2, minOrder);
        if (query == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, query);
        }
        // The subquery needs listId and query again, so they are bound a second time at positions
        // 4 and 5.
        if (listId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, listId);
        }
        if (query == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, query);
        }
        // limit feeds the subquery's LIMIT. A value of 0 protects no thread, so every row below
        // minOrder is removed. In SQLite a negative value means no limit, so every thread in that
        // list and query is protected and nothing is deleted.
        statement.bindLong(6, (long)limit);
        this.database.beginTransaction();
        try {
            int deleted = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deleted;
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement statementHolder = this.deleteOldThreads;
            statementHolder.release(statement);
        }
    }

    /**
     * Follows the same pattern as deleteThreadTypeThreeAll, for list ids containing threadTypeId4.
     */
    @Override
    public void deleteThreadTypeFourAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteThreadTypeFour.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteThreadTypeFour.release(statement);
            throw throwable;
        }
        this.database.endTransaction();
        SharedSQLiteStatement statementHolder = this.deleteThreadTypeFour;
        statementHolder.release(statement);
    }

    /**
     * Deletes every row of the list regardless of query and returns the number removed; a null
     * listId matches no row and returns 0.
     */
    @Override
    public int deleteByListIdCount(String listId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByListId.acquire();
        if (listId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, listId);
        }
        this.database.beginTransaction();
        // Declared outside the try so that the count is still available for the return after the
        // statement is released.
        int deleted;
        try {
            deleted = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteByListId.release(statement);
            throw throwable;
        }
        this.database.endTransaction();
        SharedSQLiteStatement statementHolder = this.deleteByListId;
        statementHolder.release(statement);
        return deleted;
    }
}
