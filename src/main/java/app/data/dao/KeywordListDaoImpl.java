/*
 * Writes keyword list entries, each pairing a list id with a keyword hash and an order. The
 * constructor prepares an INSERT OR REPLACE adapter and three delete statements: clear the table,
 * clear one list, and remove orphaned lists. insertAll stores a whole collection in one
 * transaction, rolled back if any row fails.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.KeywordListEntity;

import java.util.Collection;

public final class KeywordListDaoImpl implements KeywordListDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<KeywordListEntity> __insertionAdapterOfKeywordListEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByList;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphanKeywordLists;

    public KeywordListDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfKeywordListEntity = new EntityInsertionAdapter<KeywordListEntity>(__db) {
            @Override
            public String createQuery() {
                // On a uniqueness conflict the existing row is replaced rather than the insert
                // failing.
                return "INSERT OR REPLACE INTO `keyword_lists` (`keyword_lists_list_id`,`keyword_lists_keyword_hash`,`keyword_lists_order`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, KeywordListEntity entity) {
                // Null list ids and hashes are bound as SQL NULL.
                if (entity.listId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.listId);
                }
                if (entity.keywordHash == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.keywordHash);
                }
                statement.bindLong(3, entity.order);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM keyword_lists";
            }
        };
        this.__preparedStmtOfDeleteByList = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every keyword entry of the list whose id is bound to the single
                // parameter.
                return "DELETE FROM keyword_lists WHERE keyword_lists_list_id = ?";
            }
        };
        this.__preparedStmtOfDeleteOrphanKeywordLists = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Targets lists whose id starts with threadId; 'threadId'||threads_id rebuilds
                // that id from each thread, so list 'threadId42' is kept only while a threads row
                // with id 42 exists.
                return "DELETE FROM keyword_lists WHERE keyword_lists_list_id LIKE 'threadId%' AND NOT EXISTS ( SELECT 1 FROM threads WHERE 'threadId'||threads_id = keyword_lists_list_id)";
            }
        };
    }

    public void insertAll(Collection<KeywordListEntity> keywordListEntities) {
        // Throws if called inside a suspending transaction; the insert then runs in its own
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfKeywordListEntity.insert(keywordListEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            // Without the success mark, endTransaction rolls back every row of this call.
            this.__db.endTransaction();
        }
    }
}
