/*
 * Assembles the Room database from a Context and a PepperDatabaseCallback, both pulled from their
 * providers inside get(). The builder is configured in a fixed sequence: migrations, destructive
 * fallback, callback, then build(). The result passes through CoroutineUtils.checkNotNull before
 * it is returned.
 */
package app.di.providers;

import android.content.Context;
import app.database.PepperDatabaseCallback;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import app.common.coroutine.CoroutineUtils;
import app.database.migration.Migration26To27;
import app.database.migration.Migration27To28;
import app.database.migration.Migration28To29;
import app.database.migration.Migration29To30;
import app.database.migration.Migration30To31;
import app.database.migration.Migration31To32;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the PepperDatabase stored as "app_room.db" with the migrations and the PepperDatabaseCallback;
 * each get() runs the whole build again.
 */
public final class DatabaseProvider implements Factory<PepperDatabase> {
    public final Provider<Context> contextProvider;
    public final Provider<PepperDatabaseCallback> databaseCallbackProvider;

    public DatabaseProvider(Provider<Context> contextProvider, Provider<PepperDatabaseCallback> databaseCallbackProvider) {
        this.contextProvider = contextProvider;
        this.databaseCallbackProvider = databaseCallbackProvider;
    }

    @Override
    public PepperDatabase get() {
        Context context = this.contextProvider.get();
        PepperDatabaseCallback databaseCallback = this.databaseCallbackProvider.get();
        RoomDatabase.Builder<PepperDatabase> builder = Room.databaseBuilder(context, PepperDatabase.class, "app_room.db");
        // Room picks among these Migration objects by the start and end versions each one
        // declares, not by their order here. It chains several of them when the stored version is
        // more than one step behind.
        builder.addMigrations(new Migration26To27(), new Migration27To28(), new Migration28To29(), new Migration29To30(), new Migration30To31(), new Migration31To32());
        // No migration required, and a downgrade may drop the data; databaseCallback is appended to
        // the builder's callbacks.
        builder.fallbackToDestructiveMigration();
        builder.addCallback(databaseCallback);
        // Every builder setting must be in place before build(); calls made on the builder
        // afterwards do not affect the returned database.
        PepperDatabase database = builder.build();
        CoroutineUtils.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }
}
