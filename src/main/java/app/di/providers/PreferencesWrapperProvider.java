package app.di.providers;

import app.main.core.android.database.DatabaseCallback;
import app.preferences.ApplicationPreferences;
import app.main.core.android.preferences.wrapper.MainPreferences;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the DatabaseCallback that DatabaseProvider adds to its database builder, using both
 * preference wrappers.
 */
public final class PreferencesWrapperProvider implements Factory<DatabaseCallback> {
    public final Provider<ApplicationPreferences> applicationSharedPreferencesWrapperProvider;
    public final Provider<MainPreferences> mainSharedPreferencesWrapperProvider;

    public PreferencesWrapperProvider(Provider<ApplicationPreferences> applicationSharedPreferencesWrapperProvider, Provider<MainPreferences> mainSharedPreferencesWrapperProvider) {
        this.applicationSharedPreferencesWrapperProvider = applicationSharedPreferencesWrapperProvider;
        this.mainSharedPreferencesWrapperProvider = mainSharedPreferencesWrapperProvider;
    }

    @Override
    public DatabaseCallback get() {
        // Application preferences go first and main preferences second; both are fetched at call
        // time, so each get() yields a new callback.
        DatabaseCallback provideDatabaseCallback = new DatabaseCallback(this.applicationSharedPreferencesWrapperProvider.get(), this.mainSharedPreferencesWrapperProvider.get());
        CoroutineUtils.checkNotNull(provideDatabaseCallback, "Cannot return null from a non-@Nullable @Provides method");
        return provideDatabaseCallback;
    }
}
