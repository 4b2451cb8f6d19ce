/*
 * Creates a new ApplicationPreferences from the Context that the injected provider returns. The
 * Context is fetched and null-checked on every get(), and no preferences object is cached.
 */
package app.di.providers;

import android.content.Context;
import app.common.coroutine.CoroutineUtils;
import app.preferences.ApplicationPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class RetrofitHelperProvider implements Factory {

  public final Provider<Context> contextProvider;

  public RetrofitHelperProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    Intrinsics.checkNotNullParameter(context, "context");
    // This follows the same steps as CacheHelperProvider, but builds ApplicationPreferences rather
    // than SettingsPreferences.
    ApplicationPreferences applicationPreferences = new ApplicationPreferences(context);
    CoroutineUtils.checkNotNull(applicationPreferences, "Cannot return null from a non-@Nullable @Provides method");
    return applicationPreferences;
  }
}
