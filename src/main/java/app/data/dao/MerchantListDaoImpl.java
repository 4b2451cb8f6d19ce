package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The MerchantDao of PepperDatabase, built on first request by its accessor.
 */
public final class MerchantListDaoImpl implements MerchantDao {
    public final RoomDatabase database;

    public MerchantListDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
