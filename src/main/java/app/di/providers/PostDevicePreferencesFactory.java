/*
 * Dagger factory that builds a new PostDevicePreferences around the injected Context each time
 * get() runs.
 */
package app.di.providers;

import android.content.Context;
import app.common.coroutine.CoroutineUtils;
import app.preferences.PostDevicePreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostDevicePreferencesFactory implements Factory<PostDevicePreferences> {
  public final Provider<Context> contextProvider;

  public PostDevicePreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PostDevicePreferences get() {
    // No instance is cached here, so any single shared PostDevicePreferences depends on a scope
    // applied where this factory is used.
    PostDevicePreferences preferences = new PostDevicePreferences(contextProvider.get());
    CoroutineUtils.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }
}
