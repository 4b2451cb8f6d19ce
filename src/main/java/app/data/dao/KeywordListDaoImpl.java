package app.data.dao;

import app.data.model.KeywordListEntity;
import q.z.k;
import q.z.u_2;

import java.util.Collection;

public final class KeywordListDaoImpl implements KeywordListDao {
    public final k __db;
    public final q.z.f<KeywordListEntity> __insertionAdapterOfKeywordListEntity;
    public final u_2 __preparedStmtOfDeleteAll;
    public final u_2 __preparedStmtOfDeleteByList;
    public final u_2 __preparedStmtOfDeleteOrphanKeywordLists;

    public KeywordListDaoImpl(k __db) {
        this.__db = __db;
        this.__insertionAdapterOfKeywordListEntity = new q.z.f<KeywordListEntity>(__db) {
            @Override
            public String b() {
                // On a key conflict the existing row is replaced rather than the insert failing.
                return "INSERT OR REPLACE INTO `keyword_lists` (`keyword_lists_list_id`,`keyword_lists_keyword_hash`,`keyword_lists_order`) VALUES (?,?,?)";
            }

            @Override
            public void d(q.b0.a.g.f statement, KeywordListEntity entity) {
                // Null list ids and hashes are written as SQL NULL, not skipped.
                if (entity.listId == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, entity.listId);
                }
                if (entity.keywordHash == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, entity.keywordHash);
                }
                statement.a.bindLong(3, entity.order);
            }
        };
        this.__preparedStmtOfDeleteAll = new u_2(__db) {
            @Override
            public String b() {
                return "DELETE FROM keyword_lists";
            }
        };
        this.__preparedStmtOfDeleteByList = new u_2(__db) {
            @Override
            public String b() {
                return "DELETE FROM keyword_lists WHERE keyword_lists_list_id = ?";
            }
        };
        this.__preparedStmtOfDeleteOrphanKeywordLists = new u_2(__db) {
            @Override
            public String b() {
                // List ids of the form 'threadId' plus a thread id, such as 'threadId42', are
                // deleted once no threads row has id 42; list ids without that prefix are never
                // touched.
                return "DELETE FROM keyword_lists WHERE keyword_lists_list_id LIKE 'threadId%' AND NOT EXISTS ( SELECT 1 FROM threads WHERE 'threadId'||threads_id = keyword_lists_list_id)";
            }
        };
    }

    public void insertAll(Collection<KeywordListEntity> keywordListEntities) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfKeywordListEntity.e(keywordListEntities);
            this.__db.m();
        } finally {
            this.__db.h();
        }
    }
}
