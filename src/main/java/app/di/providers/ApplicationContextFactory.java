/*
 * Dagger factory that turns the injected Application into a Context, the type taken by the
 * Context-based factories in this package.
 */
package app.di.providers;

import android.app.Application;
import android.content.Context;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApplicationContextFactory implements Factory<Context> {
  public final Provider<Application> applicationProvider;

  public ApplicationContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // Callers receive whatever getApplicationContext returns, read from the Application anew on
    // each call.
    Context applicationContext = applicationProvider.get().getApplicationContext();
    CoroutineUtils.checkNotNull(applicationContext, "Cannot return null from a non-@Nullable @Provides method");
    return applicationContext;
  }
}
