/*
 * Stores smileys through Room's insertion adapter. insertAll runs a whole collection inside one
 * transaction. The adapter binds each entity's seven fields in the column order of an INSERT OR
 * REPLACE statement, so an entity that matches an existing row on a unique key replaces that row.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core.data.entity.SmileyEntity;

import java.util.Collection;

public final class SmileyDaoImpl implements SmileyDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<SmileyEntity> insertAdapter;

    public SmileyDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                SmileyEntity smileyEntity = (SmileyEntity) item;
                // Positions 1 to 7 follow the column order in createQuery.
                statement.bindLong(1, smileyEntity.availableInEditor);
                // file, name and text are the nullable fields and are bound as SQL NULL when null;
                // the numeric fields are bound directly.
                if (smileyEntity.file == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, smileyEntity.file);
                }
                statement.bindLong(3, smileyEntity.lastUpdatedAt);
                if (smileyEntity.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, smileyEntity.name);
                }
                statement.bindLong(5, smileyEntity.order);
                statement.bindLong(6, smileyEntity.resourcesIdentifier);
                if (smileyEntity.text == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, smileyEntity.text);
                }
            }

            @Override // SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `smileys` (`smileys_available_in_editor`,`smileys_file`,`smileys_last_updated_at`,`smileys_name`,`smileys_order`,`smileys_resources_identifier`,`smileys_text`) VALUES (?,?,?,?,?,?,?)";
            }
        };
    }

    public void insertAll(Collection<SmileyEntity> collection) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If any entity fails to insert, endTransaction runs without success having been set,
            // and none of the batch is kept.
            this.insertAdapter.insert(collection);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
