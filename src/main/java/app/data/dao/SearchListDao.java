package app.data.dao;

public final class SearchListDao implements ViewedThreadDao {
    public final q.z.k database;
    public final q.z.u_2 deleteByCriteriaStatement;
    public final q.z.u_2 deleteBySyncStatement;

    public SearchListDao(q.z.k roomDatabase) {
        this.database = roomDatabase;
        this.deleteByCriteriaStatement = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                // Newlines and indentation inside the SQL are ignored by SQLite.
                return "\n        DELETE FROM search_list \n        WHERE search_list_criteria_hash = ?\n        ";
            }
        };
        this.deleteBySyncStatement = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                return "\n        DELETE FROM search_list \n        WHERE search_list_sync_date < ?\n        ";
            }
        };
    }

    /**
     * Deletes search_list rows whose sync date is strictly before minSyncDate and returns how many
     * went. A row at exactly minSyncDate stays.
     */
    @Override
    public int countViewed(long minSyncDate) {
        this.database.b();
        q.b0.a.g.f statement = this.deleteBySyncStatement.a();
        statement.a.bindLong(1, minSyncDate);
        this.database.c();
        try {
            int deleted = statement.b();
            this.database.m();
            return deleted;
        } finally {
            this.database.h();
            q.z.u_2 statementHolder = this.deleteBySyncStatement;
            if (statement == statementHolder.c) {
                statementHolder.a.set(false);
            }
        }
    }

    /**
     * Deletes the rows for one criteria hash. A null hash binds NULL and deletes nothing.
     */
    @Override
    public void markViewed(String criteriaHash) {
        this.database.b();
        q.b0.a.g.f statement = this.deleteByCriteriaStatement.a();
        if (criteriaHash == null) {
            statement.a.bindNull(1);
        } else {
            statement.a.bindString(1, criteriaHash);
        }
        this.database.c();
        try {
            statement.b();
            this.database.m();
        } catch (Throwable throwable) {
            this.database.h();
            this.deleteByCriteriaStatement.c(statement);
            throw throwable;
        }
        this.database.h();
        q.z.u_2 statementHolder = this.deleteByCriteriaStatement;
        if (statement == statementHolder.c) {
            statementHolder.a.set(false);
        }
    }
}
