package app.di.providers;

import android.content.Context;
import app.main.core.android.database.DatabaseCallback;
import app.common.coroutine.CoroutineUtils;
import app.database.migration.Migration26To27;
import app.database.migration.Migration27To28;
import app.database.migration.Migration28To29;
import app.database.migration.Migration29To30;
import app.database.migration.Migration30To31;
import app.database.migration.Migration31To32;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import java.util.ArrayList;
import javax.inject.Provider;

/**
 * Builds the PepperDatabase stored as "app_room.db" with the migrations and the DatabaseCallback;
 * each get() runs the whole build again.
 */
public final class DatabaseProvider implements Factory<PepperDatabase> {
    public final Provider<Context> contextProvider;
    public final Provider<DatabaseCallback> databaseCallbackProvider;

    public DatabaseProvider(Provider<Context> contextProvider, Provider<DatabaseCallback> databaseCallbackProvider) {
        this.contextProvider = contextProvider;
        this.databaseCallbackProvider = databaseCallbackProvider;
    }

    @Override
    public PepperDatabase get() {
        Context context = this.contextProvider.get();
        DatabaseCallback databaseCallback = this.databaseCallbackProvider.get();
        // Context and callback are fetched before the builder exists, so a failure in either stops
        // before any builder work starts.
        q.z.k.a builder = p.a.b.b.a.y(context, PepperDatabase.class, "app_room.db");
        // All six migration objects are registered in one call, before b() produces the database.
        builder.a(new Migration26To27(), new Migration27To28(), new Migration28To29(), new Migration29To30(), new Migration30To31(), new Migration31To32());
        // builder flags and the callback list are set directly on the Room builder
        builder.j = false;
        builder.k_3 = true;
        // The list is created only if absent, so callbacks already on the builder are kept and
        // databaseCallback is appended after them.
        if (builder.d == null) {
            builder.d = new ArrayList<>();
        }
        builder.d.add(databaseCallback);
        PepperDatabase database = (PepperDatabase) builder.b();
        CoroutineUtils.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }
}
