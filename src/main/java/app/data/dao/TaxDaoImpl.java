package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The TaxDao of PepperDatabase, built on first request by its accessor.
 */
public final class TaxDaoImpl implements TaxDao {
    public final RoomDatabase database;

    public TaxDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
