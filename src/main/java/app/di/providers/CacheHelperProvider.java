/*
 * Builds a new SettingsPreferences from the Context that the injected provider returns, once per
 * get(). A null Context is rejected by the Kotlin parameter check before the constructor runs.
 */
package app.di.providers;

import android.content.Context;
import app.common.coroutine.CoroutineUtils;
import app.preferences.SettingsPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class CacheHelperProvider implements Factory {

  /**
   * Source of the Context; it is queried again on every get() and never stored.
   */
  public final Provider<Context> contextProvider;

  public CacheHelperProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    Intrinsics.checkNotNullParameter(context, "context");
    SettingsPreferences settingsPreferences = new SettingsPreferences(context);
    CoroutineUtils.checkNotNull(settingsPreferences, "Cannot return null from a non-@Nullable @Provides method");
    return settingsPreferences;
  }
}
