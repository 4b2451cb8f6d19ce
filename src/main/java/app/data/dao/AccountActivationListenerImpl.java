package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The AccountActivationListener of PepperDatabase, built on first request by its accessor.
 */
public final class AccountActivationListenerImpl implements AccountActivationListener {
    public final RoomDatabase database;

    public AccountActivationListenerImpl(RoomDatabase database) {
        this.database = database;
    }
}
