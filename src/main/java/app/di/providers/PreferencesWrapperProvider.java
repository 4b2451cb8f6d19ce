/*
 * Builds a PepperDatabaseCallback from ApplicationPreferences and PepperPreferences, each taken
 * from its own provider inside get(). Every call produces a new callback object.
 */
package app.di.providers;

import app.database.PepperDatabaseCallback;
import app.preferences.ApplicationPreferences;
import app.preferences.PepperPreferences;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the PepperDatabaseCallback that DatabaseProvider adds to its database builder, using both
 * preference wrappers.
 */
public final class PreferencesWrapperProvider implements Factory<PepperDatabaseCallback> {
    /**
     * Both preference providers are resolved only when get() runs, so constructing this factory
     * creates neither wrapper.
     */
    public final Provider<ApplicationPreferences> applicationSharedPreferencesWrapperProvider;
    public final Provider<PepperPreferences> mainSharedPreferencesWrapperProvider;

    public PreferencesWrapperProvider(Provider<ApplicationPreferences> applicationSharedPreferencesWrapperProvider, Provider<PepperPreferences> mainSharedPreferencesWrapperProvider) {
        this.applicationSharedPreferencesWrapperProvider = applicationSharedPreferencesWrapperProvider;
        this.mainSharedPreferencesWrapperProvider = mainSharedPreferencesWrapperProvider;
    }

    @Override
    public PepperDatabaseCallback get() {
        // Arguments are evaluated left to right, so ApplicationPreferences is fetched before
        // PepperPreferences, and the constructor receives them in that same order.
        PepperDatabaseCallback providePepperDatabaseCallback = new PepperDatabaseCallback(this.applicationSharedPreferencesWrapperProvider.get(), this.mainSharedPreferencesWrapperProvider.get());
        CoroutineUtils.checkNotNull(providePepperDatabaseCallback, "Cannot return null from a non-@Nullable @Provides method");
        return providePepperDatabaseCallback;
    }
}
