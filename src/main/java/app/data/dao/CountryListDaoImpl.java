/*
 * Writes country list entries into the country_lists table. The constructor prepares an INSERT OR
 * REPLACE adapter and a statement that empties the table. insertAll writes a whole collection in
 * one transaction, so a failure leaves none of that call's rows in place.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.CountryListEntity;

import java.util.Collection;

public final class CountryListDaoImpl implements CountryListMarker {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<CountryListEntity> __insertionAdapterOfCountryListEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CountryListDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCountryListEntity = new EntityInsertionAdapter<CountryListEntity>(__db) {
            @Override
            public String createQuery() {
                // On a uniqueness conflict the existing row is replaced instead of the insert
                // failing.
                return "INSERT OR REPLACE INTO `country_lists` (`country_lists_country_iso`,`country_lists_is_top`,`country_lists_order`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CountryListEntity entity) {
                // A null country code is stored as SQL NULL.
                if (entity.countryIso == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.countryIso);
                }
                // isTop is stored as 1 or 0, and order as a plain integer.
                statement.bindLong(2, entity.isTop ? 1L : 0L);
                statement.bindLong(3, entity.order);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM country_lists";
            }
        };
    }

    public void insertAll(Collection<CountryListEntity> countryListEntities) {
        // Throws if called inside a suspending transaction, where blocking database calls must not
        // run.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCountryListEntity.insert(countryListEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            // The commit happens only if setTransactionSuccessful was reached; otherwise the
            // inserts are rolled back.
            this.__db.endTransaction();
        }
    }
}
