/*
 * Writes and clears the locations table through Room. The insertion adapter binds each Location's
 * six fields in the column order of its INSERT OR REPLACE statement, so a row that conflicts on a
 * unique key is replaced rather than failing. insertAll wraps a whole batch in one transaction.
 * deleteAll empties the table with a shared statement that is released after each use.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.suggestion.model.Location;

import java.util.Collection;

public final class LocationDaoImpl implements ListBannersMarker {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Location> insertAdapter;
    public final SharedSQLiteStatement deleteAdapter;

    public LocationDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                Location location = (Location) item;
                // Positions 1 to 6 must match the column list in createQuery; reordering one
                // without the other would store values in the wrong columns.
                statement.bindLong(1, location.id);
                statement.bindLong(2, location.parentId);
                statement.bindLong(3, location.childrenCount);
                statement.bindLong(4, location.depth);
                String name = location.name;
                // The name is the only field checked for null, and a null name is bound as SQL
                // NULL.
                if (name == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, name);
                }
                statement.bindLong(6, location.order);
            }

            @Override // SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `locations` (`locations_id`,`locations_parent_id`,`locations_children_count`,`locations_depth`,`locations_name`,`locations_order`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(db) {
            @Override // SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM locations";
            }
        };
    }

    public void insertAll(Collection<Location> collection) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One transaction covers the batch, so if any row fails, none of the collection is
            // kept.
            this.insertAdapter.insert(collection);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteAdapter.release(statement);
            throw throwable;
        }
        // Reached only after success was set, so this commits the delete.
        this.database.endTransaction();
        // Hand the cached statement back so it can be reused.
        SharedSQLiteStatement deleteAdapter = this.deleteAdapter;
        deleteAdapter.release(statement);
    }
}
