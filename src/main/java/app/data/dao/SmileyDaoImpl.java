package app.data.dao;

import app.core.data.entity.SmileyEntity;

import java.util.Collection;

public final class SmileyDaoImpl implements SmileyDao {
    public final q.z.k database;
    public final q.z.f<SmileyEntity> insertAdapter;

    public SmileyDaoImpl(q.z.k db) {
        this.database = db;
        this.insertAdapter = new q.z.f(db) {
            @Override
            public void d(q.b0.a.g.f statement, Object item) {
                // Positions 1 to 7 follow the column order in the INSERT below. file, name and
                // text are bound as NULL when null; the rest are bound as longs.
                SmileyEntity smileyEntity = (SmileyEntity) item;
                statement.a.bindLong(1, smileyEntity.availableInEditor);
                if (smileyEntity.file == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, smileyEntity.file);
                }
                statement.a.bindLong(3, smileyEntity.lastUpdatedAt);
                if (smileyEntity.name == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, smileyEntity.name);
                }
                statement.a.bindLong(5, smileyEntity.order);
                statement.a.bindLong(6, smileyEntity.resourcesIdentifier);
                if (smileyEntity.text == null) {
                    statement.a.bindNull(7);
                } else {
                    statement.a.bindString(7, smileyEntity.text);
                }
            }

            @Override // q.z.u_2
            public String b() {
                // A row conflicting on a key or unique constraint is replaced rather than
                // rejected.
                return "INSERT OR REPLACE INTO `smileys` (`smileys_available_in_editor`,`smileys_file`,`smileys_last_updated_at`,`smileys_name`,`smileys_order`,`smileys_resources_identifier`,`smileys_text`) VALUES (?,?,?,?,?,?,?)";
            }
        };
    }

    /**
     * The whole collection goes between one opening call and the finally block, and the finally
     * call runs even if a row fails.
     */
    public void insertAll(Collection<SmileyEntity> collection) {
        this.database.b();
        this.database.c();
        try {
            this.insertAdapter.e(collection);
            this.database.m();
        } finally {
            this.database.h();
        }
    }
}
