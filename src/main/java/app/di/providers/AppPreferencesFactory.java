/*
 * Dagger factory that builds a new AppPreferences around the injected Context each time get()
 * runs.
 */
package app.di.providers;

import android.content.Context;
import app.common.coroutine.CoroutineUtils;
import app.preferences.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
  public final Provider<Context> contextProvider;

  public AppPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    // No instance is kept, so two calls give two separate AppPreferences objects. Any sharing has
    // to come from a scope applied where this factory is used.
    AppPreferences preferences = new AppPreferences(contextProvider.get());
    CoroutineUtils.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }
}
